package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the articles of one collection. While a download blocker is held, queued downloads
 * wait.
 */
public class CollectionDownloadManager {

    private final Collection _collection;
    private final boolean _isForFragment;
    private final CollectionScrollPositionManager _scrollPositionManager;
    private final SignalFactory _signalFactory;
    /**
     * The downloads this manager handed out and has not dropped.
     */
    private final List<Operation<OperationProgress>> _downloads = new ArrayList<>();

    /**
     * @param collection            the collection whose articles are downloaded
     * @param isForFragment         true for the manager of a collection view, false for pinning
     * @param scrollPositionManager may be null
     * @param signalFactory         creates the manager's signals
     */
    public CollectionDownloadManager(Collection collection,
                                     boolean isForFragment,
                                     CollectionScrollPositionManager scrollPositionManager,
                                     SignalFactory signalFactory) {
        _collection = collection;
        _isForFragment = isForFragment;
        _scrollPositionManager = scrollPositionManager;
        _signalFactory = signalFactory;
    }

    /**
     * Returns the download operation of the article (never null); an existing one is shared.
     */
    public Operation<OperationProgress> requestArticleDownload(Collection collection,
                                                               CollectionElement collectionElement,
                                                               Article article,
                                                               int viewableIndex,
                                                               boolean isPinning) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void addDownloadBlocker(Object blocker, boolean cancelDownloads) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void removeDownloadBlocker(Object blocker) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Drops every queued download and stops the manager.
     */
    public synchronized void purgeAndDestroy() {
        for (Operation<OperationProgress> download : _downloads) {
            download.cancel();
        }
        _downloads.clear();
    }
}
