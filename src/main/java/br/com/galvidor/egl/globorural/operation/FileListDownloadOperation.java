package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Downloads a list of files.
 * <p>
 * Subclasses gather their requests, then call {@link #doWork()}, which calls
 * {@link #startDownloads()} (where each file is queued through
 * {@link #prepareAndStartDownload}), waits for the download tasks, reports
 * {@link #getOperationProgress(HashMap)} and ends with {@link #onOperationSuccess()} or
 * {@link #onOperationFailure()}. Files are written under the temporary root and end up under the
 * destination root.
 */
public abstract class FileListDownloadOperation extends Operation<OperationProgress> {

    /**
     * Receives the progress of the download tasks an operation starts.
     */
    public interface DownloadTaskProgressListener {
    }

    private final DpsDownloadManager _downloadManager;

    protected final SettingsService _settingsService;

    private static final long WAIT_STEP_MILLIS = 100;
    private final HashMap<File, DpsDownloadTask> _pendingDownloads = new LinkedHashMap<>();
    private final Set<File> _optionalFiles = new HashSet<>();

    /**
     * @param isStateChanging    whether the operation changes model state (see {@link Operation})
     * @param tempRoot           where the files are downloaded to
     * @param destRoot           where the files end up
     * @param progressListener   may be null
     * @param downloadManager    queues the download tasks
     * @param threadUtils        thread helpers
     * @param backgroundExecutor may be null
     * @param settingsService    builds the delivery URLs
     */
    protected FileListDownloadOperation(boolean isStateChanging,
                                        File tempRoot,
                                        File destRoot,
                                        DownloadTaskProgressListener progressListener,
                                        DpsDownloadManager downloadManager,
                                        ThreadUtils threadUtils,
                                        BackgroundExecutor backgroundExecutor,
                                        SettingsService settingsService) throws IOException {
        super(isStateChanging);
        _downloadManager = downloadManager;
        _settingsService = settingsService;
    }

    /**
     * Starts the downloads, waits for them and reports the outcome.
     */
    @Override
    protected void doWork() throws Throwable {
        startDownloads();
        Throwable failure = null;
        for (File file : new ArrayList<>(_pendingDownloads.keySet())) {
            DpsDownloadTask task = _pendingDownloads.get(file);
            while (!task.waitForCompletion(WAIT_STEP_MILLIS)) {
                checkForInterruption();
            }
            _pendingDownloads.remove(file);
            if (task.getThrowable() != null && failure == null && !_optionalFiles.contains(file)) {
                failure = task.getThrowable();
            }
            OperationProgress progress = getOperationProgress(_pendingDownloads);
            if (progress != null) {
                updateProgress(progress);
            }
        }
        if (failure != null) {
            onOperationFailure();
            throw failure;
        }
        onOperationSuccess();
    }

    /**
     * Queues every file of the list through {@link #prepareAndStartDownload}.
     */
    protected abstract void startDownloads() throws Exception;

    /**
     * Queues one file with the download manager, unless {@link #shouldDownload(String)} refuses it.
     *
     * @param url              the file's URL
     * @param tempRoot         where the file is downloaded to
     * @param destRoot         where the file ends up
     * @param fileName         the file's path relative to the roots
     * @param md5              the expected checksum of the file, or null
     * @param isRequired       whether the operation fails when this file fails
     * @param entity           the entity the file belongs to
     * @param parentCollection the collection the entity is shown in
     * @param isPinning        whether the download is part of pinning a collection
     */
    protected void prepareAndStartDownload(String url,
                                           File tempRoot,
                                           File destRoot,
                                           String fileName,
                                           String md5,
                                           boolean isRequired,
                                           Entity entity,
                                           Collection parentCollection,
                                           boolean isPinning) {
        if (!shouldDownload(fileName)) {
            return;
        }
        File destFile = new File(destRoot, fileName);
        _pendingDownloads.put(destFile, _downloadManager.download(url, new File(tempRoot, fileName), destFile, entity,
                parentCollection));
        if (!isRequired) {
            _optionalFiles.add(destFile);
        }
    }

    /**
     * Whether the file must be downloaded.
     */
    protected abstract boolean shouldDownload(String file);

    /**
     * The purgeable whose files this operation writes.
     */
    protected abstract Purgeable getPurgeable();

    /**
     * The progress to report for the downloads still pending, or null.
     */
    protected abstract OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads);

    protected abstract void onOperationSuccess();

    protected abstract void onOperationFailure();
}
