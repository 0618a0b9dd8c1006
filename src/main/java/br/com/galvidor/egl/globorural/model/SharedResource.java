package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import java.io.File;

import javax.inject.Inject;

/**
 * Files that several dynamic contents share.
 */
public class SharedResource extends Entity implements Purgeable {

    @Inject
    static PersistenceManager _persistenceManager;

    /**
     * The parts of the shared resource's download.
     */
    public enum DownloadPart {
        INSTALLED,
        DOWNLOAD_INITIATED,
        PURGE_IN_PROGRESS,
        NOTHING
    }

    private String _lastModified;
    private DownloadPart _downloadState;
    private long _lastAccessedTime;

    @Override
    public boolean isVersioned() {
        return false;
    }

    /**
     * The Last-Modified value of the downloaded version, or null when unknown.
     */
    public String getLastModified() {
        return _lastModified;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setLastModified(Object key, String lastModified) {
        _lastModified = lastModified;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setDownloaded(Object key, DownloadPart part) {
        _downloadState = part;
    }

    /**
     * True once the resource is fully downloaded into its root.
     */
    public boolean isInstalled() {
        return _downloadState == DownloadPart.INSTALLED;
    }

    @Override
    public long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public void setLastAccessedTime(Object key, long time) {
        _lastAccessedTime = time;
    }

    /**
     * The directory of the downloaded files.
     */
    @Override
    public File getRoot() {
        return new File(MainApplication.getAppContext().getFilesDir(), "sharedResources/" + getLocalStorageId());
    }

    /**
     * The directory files are downloaded to before they move to {@link #getRoot()}.
     */
    public File getTempRoot() {
        return new File(MainApplication.getAppContext().getFilesDir(), "temp/sharedResources/" + getLocalStorageId());
    }
}
