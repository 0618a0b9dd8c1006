package br.com.galvidor.egl.globorural.operation.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Coordinates the download managers of the collection views that are open.
 */
@Singleton
public class ApplicationDownloadManager {

    private final List<CollectionDownloadManager> _fragmentDownloadManagers = new CopyOnWriteArrayList<>();

    @Inject
    public ApplicationDownloadManager() {
    }

    public void addFragmentDownloadManager(CollectionDownloadManager collectionDownloadManager) {
        _fragmentDownloadManagers.add(collectionDownloadManager);
    }

    public void removeFragmentDownloadManager(CollectionDownloadManager collectionDownloadManager) {
        _fragmentDownloadManagers.remove(collectionDownloadManager);
    }
}
