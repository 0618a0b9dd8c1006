package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Downloads the articles of one collection. While a download blocker is held, queued downloads
 * wait.
 */
public class CollectionDownloadManager {

    @Inject
    OperationFactory _operationFactory;

    private final boolean _isForFragment;
    private final CollectionScrollPositionManager _scrollPositionManager;
    /**
     * The downloads this manager handed out and has not dropped, by article id.
     */
    private final Map<String, Operation<OperationProgress>> _downloads = new HashMap<>();
    private final Set<Object> _blockers = new HashSet<>();
    /**
     * The downloads not started yet because of the blockers.
     */
    private final List<Operation<OperationProgress>> _queued = new ArrayList<>();
    private boolean _isDestroyed = false;

    /**
     * @param collection            unused: each request names its collection
     * @param isForFragment         true for the manager of a collection view, false for pinning
     * @param scrollPositionManager may be null
     * @param signalFactory         unused
     */
    public CollectionDownloadManager(Collection collection,
                                     boolean isForFragment,
                                     CollectionScrollPositionManager scrollPositionManager,
                                     SignalFactory signalFactory) {
        _isForFragment = isForFragment;
        _scrollPositionManager = scrollPositionManager;
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Returns the download operation of the article or dynamic banner (never null); an existing one
     * is shared. It brings the content up to date, then downloads and parses it when it is not. A destroyed
     * manager hands out a cancelled one.
     */
    public synchronized Operation<OperationProgress> requestArticleDownload(Collection collection,
                                                                            CollectionElement collectionElement,
                                                                            DynamicContent article,
                                                                            int viewableIndex,
                                                                            boolean isPinning) {
        Operation<OperationProgress> download = _downloads.get(article.getId());
        if (download != null && !download.isDone()) {
            return download;
        }
        download = _operationFactory.createDynamicContentUpdateAndDownloadOperationList(collection,
                collectionElement, article, false);
        if (_isDestroyed) {
            download.cancel();
            return download;
        }
        _downloads.put(article.getId(), download);
        if (_blockers.isEmpty()) {
            download.resume();
        } else {
            _queued.add(download);
        }
        return download;
    }

    /**
     * Holds queued downloads back until every blocker is removed.
     *
     * @param cancelDownloads true to cancel the downloads kept so far
     */
    public synchronized void addDownloadBlocker(Object blocker, boolean cancelDownloads) {
        _blockers.add(blocker);
        if (cancelDownloads) {
            cancelDownloads();
        }
    }

    /**
     * Starts the queued downloads once no blocker is left.
     */
    public synchronized void removeDownloadBlocker(Object blocker) {
        _blockers.remove(blocker);
        if (_blockers.isEmpty()) {
            for (Operation<OperationProgress> download : _queued) {
                download.resume();
            }
            _queued.clear();
        }
    }

    /**
     * Drops every queued download and stops the manager. A pinning manager also lets go of its
     * scroll position manager; a collection view's destroys its own.
     */
    public synchronized void purgeAndDestroy() {
        if (!_isForFragment && !_isDestroyed && _scrollPositionManager != null) {
            _scrollPositionManager.onDestroy();
        }
        _isDestroyed = true;
        cancelDownloads();
    }

    private void cancelDownloads() {
        for (Operation<OperationProgress> download : _downloads.values()) {
            download.cancel();
        }
        _downloads.clear();
        _queued.clear();
    }
}
