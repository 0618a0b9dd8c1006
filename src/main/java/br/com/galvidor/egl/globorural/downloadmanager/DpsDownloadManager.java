package br.com.galvidor.egl.globorural.downloadmanager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Queues and runs the file downloads of the application ({@link DpsDownloadTask}s).
 */
@Singleton
public class DpsDownloadManager {

    @Inject
    public DpsDownloadManager() {
    }
}
