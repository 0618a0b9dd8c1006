package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.collectionview.CollectionFragment;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.view.CollectionView;
import br.com.galvidor.egl.globorural.content.MediaPlaybackManager;
import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationManager;
import br.com.galvidor.egl.globorural.operation.download.ApplicationDownloadManager;
import br.com.galvidor.egl.globorural.placeholder.peekaboo.PeekabooManager;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;
import br.com.galvidor.egl.globorural.webview.DpsCordovaWebViewFactory;

import javax.inject.Inject;

/**
 * Drives the collection view of one collection fragment: its browse pages and articles.
 */
public class CollectionViewController {

    @Inject BackgroundExecutor _executor;
    @Inject EntityFactory _entityFactory;
    @Inject ViewFactory _viewFactory;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject MemoryManager _memoryManager;
    @Inject ThreadUtils _threadUtils;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject PeekabooManager _peekabooManager;
    @Inject NetworkUtils _networkUtils;
    @Inject EntitlementService _entitlementService;
    @Inject CollectionViewUtils _collectionViewUtils;
    @Inject ApplicationDownloadManager _applicationDownloadManager;
    @Inject AuthenticationModel _authenticationModel;
    @Inject DpsCordovaWebViewFactory _webViewFactory;
    @Inject PinManager _pinManager;
    @Inject OperationManager _operationManager;
    @Inject OperationFactory _operationFactory;

    private final CollectionActivity _activity;
    private final HudViewController _hudViewController;
    private final CollectionFragment _fragment;
    private final CollectionView _collectionView;
    private final LoadAt _initialLoad;

    public CollectionViewController(CollectionActivity activity, HudViewController hudViewController,
                                    CollectionFragment fragment, CollectionView collectionView, LoadAt initialLoad) {
        _activity = activity;
        _hudViewController = hudViewController;
        _fragment = fragment;
        _collectionView = collectionView;
        _initialLoad = initialLoad;
        // Created with new by the factory, so it injects itself.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }
}
