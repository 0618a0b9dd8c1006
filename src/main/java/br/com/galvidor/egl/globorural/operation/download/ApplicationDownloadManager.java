package br.com.galvidor.egl.globorural.operation.download;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Told when the download manager of a collection view opens and closes; does nothing with it.
 */
@Singleton
public class ApplicationDownloadManager {

    @Inject
    public ApplicationDownloadManager() {
    }

    public void addFragmentDownloadManager(CollectionDownloadManager collectionDownloadManager) {
    }

    public void removeFragmentDownloadManager(CollectionDownloadManager collectionDownloadManager) {
    }
}
