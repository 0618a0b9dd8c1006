package br.com.galvidor.egl.globorural.downloadmanager;

import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Queues and runs the file downloads of the application ({@link DpsDownloadTask}s).
 */
@Singleton
public class DpsDownloadManager {

    private static final int MAX_PARALLEL_DOWNLOADS = 4;

    @Inject
    EntitlementHelper _entitlementHelper;

    private final ExecutorService _executor = Executors.newFixedThreadPool(MAX_PARALLEL_DOWNLOADS, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DpsDownload");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The downloads queued or running, by destination file.
     */
    private final Map<File, DpsDownloadTask> _pending = new HashMap<>();

    @Inject
    public DpsDownloadManager() {
    }

    /**
     * Queues the download of the URL, in the name of the entity and its parent collection (may be
     * null), into the temporary file; the file is moved to the destination once complete. A file
     * queued or downloading already is not downloaded twice at once: its task is handed out.
     */
    public synchronized DpsDownloadTask download(String url, File tempFile, final File destFile, Entity entity,
                                                 Collection parentCollection) {
        DpsDownloadTask pending = _pending.get(destFile);
        if (pending != null) {
            return pending;
        }
        final DpsDownloadTask task = new DpsDownloadTask(url, tempFile, destFile, entity, parentCollection, _entitlementHelper);
        _pending.put(destFile, task);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (DpsDownloadManager.this) {
                        _pending.remove(destFile);
                    }
                }
            }
        });
        return task;
    }
}
