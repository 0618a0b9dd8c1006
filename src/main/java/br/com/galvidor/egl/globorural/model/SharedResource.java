package br.com.galvidor.egl.globorural.model;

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
        DOWNLOAD_INITIATED,
        PURGE_IN_PROGRESS,
        NOTHING
    }

    private String _lastModified;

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
    public void setDownloaded(Object key, DownloadPart part) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * True once the resource is fully downloaded into its root.
     */
    public boolean isInstalled() {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public void setLastAccessedTime(Object key, long time) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The directory of the downloaded files.
     */
    public File getRoot() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The directory files are downloaded to before they move to {@link #getRoot()}.
     */
    public File getTempRoot() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
