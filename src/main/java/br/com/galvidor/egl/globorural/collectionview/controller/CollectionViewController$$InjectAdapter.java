/*
 * Injects seventeen services into an existing CollectionViewController using Dagger's Binding and
 * MembersInjector contracts. The linker calls attach first, which requests one binding per service
 * by its fully qualified type name. getDependencies then reports all of them as members-injection
 * dependencies, so the linker links them before use. injectMembers finally copies each binding's
 * current instance into the controller field of the same name by direct assignment. The binding
 * fields are the only state here and stay null until attach runs, so injectMembers must not be
 * called before it.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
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

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Android Proguard compliant injections.
 */
public final class CollectionViewController$$InjectAdapter extends Binding<CollectionViewController> implements MembersInjector<CollectionViewController> {
    /**
     * Each field holds the binding for one controller dependency and is null until attach assigns
     * it. A new dependency needs a field here plus a matching line in attach, getDependencies and
     * injectMembers. Missing one of these leaves the controller field unset or its binding
     * unlinked.
     */
    private Binding<BackgroundExecutor> _executor;
    private Binding<EntityFactory> _entityFactory;
    private Binding<ViewFactory> _viewFactory;
    private Binding<ViewControllerFactory> _controllerFactory;
    private Binding<MemoryManager> _memoryManager;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<PeekabooManager> _peekabooManager;
    private Binding<NetworkUtils> _networkUtils;

    private Binding<EntitlementService> _entitlementService;
    private Binding<CollectionViewUtils> _collectionViewUtils;
    private Binding<ApplicationDownloadManager> _applicationDownloadManager;

    private Binding<AuthenticationModel> _authenticationModel;

    private Binding<DpsCordovaWebViewFactory> _webViewFactory;

    private Binding<PinManager> _pinManager;

    private Binding<OperationManager> _operationManager;

    private Binding<OperationFactory> _operationFactory;

    /**
     * The provide key passed to super is null, so this binding can only inject members into a
     * controller created elsewhere; it cannot create one. The string is its members key, and false
     * marks it as not a singleton.
     */
    public CollectionViewController$$InjectAdapter() {
        super(null, "members/br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewController", false,
              CollectionViewController.class);
    }

    /**
     * requestBinding returns an untyped Binding, so each cast to the concrete type is unchecked;
     * the annotation silences those warnings.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Keys are plain strings that must equal the dependency's fully qualified class name.
        // Moving or renaming one of those classes therefore means changing its string here too.
        // CollectionViewController is passed as the class requiring each binding, and the class
        // loader is the one that loaded this adapter.
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor",
                                                             CollectionViewController.class, getClass().getClassLoader());
        _entityFactory = (Binding<EntityFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.model.factory.EntityFactory",
                                                              CollectionViewController.class, getClass().getClassLoader());
        _viewFactory = (Binding<ViewFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.factories.ViewFactory",
                                                         CollectionViewController.class, getClass().getClassLoader());
        _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory",
                                                                      CollectionViewController.class, getClass().getClassLoader());
        _memoryManager = (Binding<MemoryManager>) linker.requestBinding("br.com.galvidor.egl.globorural.content.MemoryManager",
                                                             CollectionViewController.class, getClass().getClassLoader());

        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils",
                                                         CollectionViewController.class, getClass().getClassLoader());

        _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("br.com.galvidor.egl.globorural.content.MediaPlaybackManager",
                                                                    CollectionViewController.class, getClass().getClassLoader());
        _peekabooManager = (Binding<PeekabooManager>) linker.requestBinding("br.com.galvidor.egl.globorural.placeholder.peekaboo.PeekabooManager",
                CollectionViewController.class, getClass().getClassLoader());
        _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.NetworkUtils",
                CollectionViewController.class, getClass().getClassLoader());

        // The blank-line groupings in this method have no effect; every request is independent of
        // the others.
        _entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService",
                                                              CollectionViewController.class, getClass().getClassLoader());

        _collectionViewUtils = (Binding<CollectionViewUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewUtils",
                                                                     CollectionViewController.class, getClass().getClassLoader());

        _applicationDownloadManager = (Binding<ApplicationDownloadManager>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.download.ApplicationDownloadManager",
                                                                                   CollectionViewController.class, getClass().getClassLoader());

        _authenticationModel = (Binding<AuthenticationModel>) linker.requestBinding("br.com.galvidor.egl.globorural.auth.AuthenticationModel",
                                                                                   CollectionViewController.class, getClass().getClassLoader());
        _webViewFactory = (Binding<DpsCordovaWebViewFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.webview.DpsCordovaWebViewFactory",
                CollectionViewController.class, getClass().getClassLoader());
        _pinManager = (Binding<PinManager>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.pinning.PinManager",
                CollectionViewController.class, getClass().getClassLoader());
        _operationManager = (Binding<OperationManager>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationManager",
                CollectionViewController.class, getClass().getClassLoader());
        _operationFactory = (Binding<OperationFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationFactory",
                CollectionViewController.class, getClass().getClassLoader());
    }

    /**
     * All seventeen bindings go into injectMembersBindings and none into getBindings, because the
     * controller receives them through fields, not through a constructor. The linker uses these
     * sets to ensure each binding is linked before injectMembers runs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both parameters are sets, so the order of these add calls carries no meaning even though
        // it mirrors attach.
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_entityFactory);
        injectMembersBindings.add(_viewFactory);
        injectMembersBindings.add(_controllerFactory);
        injectMembersBindings.add(_memoryManager);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_mediaManager);
        injectMembersBindings.add(_peekabooManager);
        injectMembersBindings.add(_networkUtils);
        injectMembersBindings.add(_entitlementService);
        injectMembersBindings.add(_collectionViewUtils);
        injectMembersBindings.add(_applicationDownloadManager);
        injectMembersBindings.add(_authenticationModel);
        injectMembersBindings.add(_webViewFactory);
        injectMembersBindings.add(_pinManager);
        injectMembersBindings.add(_operationManager);
        injectMembersBindings.add(_operationFactory);
    }

    /**
     * Each get() runs at injection time, so every field receives whatever instance its binding
     * provides at that moment.
     */
    @Override
    public void injectMembers(CollectionViewController object) {
        // If attach has not run, this first line already throws a NullPointerException because
        // _executor is still null. The assignments write the controller's fields directly, so
        // those fields must stay visible from this package.
        object._executor = _executor.get();
        object._entityFactory = _entityFactory.get();
        object._viewFactory = _viewFactory.get();
        object._controllerFactory = _controllerFactory.get();
        object._memoryManager = _memoryManager.get();
        object._threadUtils = _threadUtils.get();
        object._mediaManager = _mediaManager.get();
        object._peekabooManager = _peekabooManager.get();
        object._networkUtils = _networkUtils.get();
        object._entitlementService = _entitlementService.get();
        object._collectionViewUtils = _collectionViewUtils.get();
        object._applicationDownloadManager = _applicationDownloadManager.get();
        object._authenticationModel = _authenticationModel.get();
        object._webViewFactory = _webViewFactory.get();
        object._pinManager = _pinManager.get();
        object._operationManager = _operationManager.get();
        object._operationFactory = _operationFactory.get();
    }
}
