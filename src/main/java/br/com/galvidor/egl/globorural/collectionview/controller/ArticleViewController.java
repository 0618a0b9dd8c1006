/*
 * Shows one article element in three stages that span threads. The first `getView` call creates
 * the `ArticleView` and requests the article's download from the collection's download manager.
 * The wait for that operation goes to `_executor`, and the outcome is posted back with
 * `_threadUtils.runOnUiThread` to `show`. On the UI thread, `show` puts a paywall, nothing, or a
 * content view controller's view into `_articleView`. Only after that does `goToPage` reach the
 * content. `onDestroy` sets a flag that `show` checks, since the wait can end after the view is
 * gone.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import android.view.View;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.collectionview.view.ArticleView;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Controls the view of an article element: has the article brought up to date, downloaded and
 * parsed through the collection's download manager, then shows its content.
 */
public class ArticleViewController extends AbstractEntityViewController {

    /**
     * Filled by the injection at the end of the constructor, so it is null until the constructor
     * returns; only `show` uses it.
     */
    @Inject
    ViewControllerFactory _controllerFactory;

    private final Article _article;
    private final boolean _visibleToUser;
    private final ViewFactory _viewFactory;
    private final BackgroundExecutor _executor;
    private final ThreadUtils _threadUtils;
    private ArticleView _articleView;
    private AbstractArticleContentViewController _contentViewController;
    /**
     * Written by `onDestroy` on the UI thread and read by `show`, which also runs there, so the
     * posted result sees it.
     */
    private boolean _isDestroyed = false;

    public ArticleViewController(CollectionContext collectionContext, CollectionElement collectionElement, Article article,
                                 int distanceFromFocusElement, int viewableElementIndex, boolean visibleToUser,
                                 boolean preventNewDownloads, ViewFactory viewFactory, BackgroundExecutor executor,
                                 ThreadUtils threadUtils, DeviceUtils deviceUtils, SignalFactory signalFactory,
                                 ArticleViewUtils articleViewUtils) {
        super(collectionContext, collectionElement, distanceFromFocusElement, viewableElementIndex);
        _article = article;
        _visibleToUser = visibleToUser;
        _viewFactory = viewFactory;
        _executor = executor;
        _threadUtils = threadUtils;
        // Injection runs last; it fills `_controllerFactory`, which is the only injected field.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View getView() {
        // The view is built and the download requested once; later calls return the same view
        // without a new request.
        if (_articleView == null) {
            _articleView = _viewFactory.createArticleView(_collectionContext.getActivity());
            // The load starts only after `_articleView` exists, because `show` adds its children
            // to it.
            load();
        }
        return _articleView;
    }

    /**
     * Shows the page (from 0) of the article's content, once it is shown.
     */
    public void goToPage(int pageIndex) {
        // Until `show` has created the content controller, a page request is dropped. This covers
        // a download still running, a paywall, a failed download and a destroyed controller.
        if (_contentViewController != null) {
            _contentViewController.goToPage(pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the download and the waiting task running; it only makes a later `show` return
        // without touching the view.
        _isDestroyed = true;
    }

    private void load() {
        final Operation<OperationProgress> download = _collectionContext.getCollectionDownloadManager()
                .requestArticleDownload(_collectionElement.getCollection(), _collectionElement, _article,
                        _viewableElementIndex, false);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted wait returns without posting anything, so the view stays
                    // empty.
                    download.waitForCompletion();
                } catch (InterruptedException e) {
                    return;
                }
                // `show` adds views, so it runs on the UI thread rather than on the executor's
                // thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(download);
                    }
                });
            }
        });
    }

    private void show(Operation<OperationProgress> download) {
        if (_isDestroyed) {
            return;
        }
        // Content the reader is not entitled to stays behind the paywall.
        if (!_article.isEntitled()) {
            // The entitlement check comes before the download state, so a reader without
            // entitlement sees the paywall even when the download failed.
            _articleView.addView(_viewFactory.createPaywallView(_collectionContext.getActivity(), _articleView,
                    _collectionElement.getCollection(), _article));
            return;
        }
        // Any state other than `COMPLETED` only logs; the article view stays empty and `goToPage`
        // stays a no-op.
        if (download.getState() != OperationState.COMPLETED) {
            DpsLog.e(DpsLogCategory.VIEW_CONTROLLER, "%s could not be downloaded: %s %s", _article,
                    download.getState(), download.getThrowable());
            return;
        }
        List<SharedResource> sharedResources = new ArrayList<>();
        for (DynamicContentSharedResource sharedResource : _article.getSharedResources()) {
            // Each shared resource is taken at its current version, not at the version the join
            // refers to.
            sharedResources.add(sharedResource.getSharedResource().getCurrent());
        }
        DynamicContentContext contentContext = new DynamicContentContext(_collectionElement, _article, sharedResources);
        // The content controller takes the element's distance from the focus and whether it is
        // visible to the reader.
        _contentViewController = _controllerFactory.createArticleContentViewController(_collectionContext,
                contentContext, _distanceFromFocusElement, _visibleToUser);
        _articleView.addView(_contentViewController.getView());
    }
}
