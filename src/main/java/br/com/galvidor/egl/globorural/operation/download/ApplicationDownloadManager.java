package br.com.galvidor.egl.globorural.operation.download;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Coordinates the download managers of the collection views that are open.
 */
@Singleton
public class ApplicationDownloadManager {

    @Inject
    public ApplicationDownloadManager() {
    }

    public void addFragmentDownloadManager(CollectionDownloadManager collectionDownloadManager) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void removeFragmentDownloadManager(CollectionDownloadManager collectionDownloadManager) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
