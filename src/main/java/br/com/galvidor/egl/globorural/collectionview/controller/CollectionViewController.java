package br.com.galvidor.egl.globorural.collectionview.controller;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.ViewerException;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.CollectionFragment;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.view.CollectionView;
import br.com.galvidor.egl.globorural.content.MediaPlaybackManager;
import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationManager;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.OperationTaskType;
import br.com.galvidor.egl.globorural.operation.download.ApplicationDownloadManager;
import br.com.galvidor.egl.globorural.operation.update.SharedResourceUpdateCheckOperationCreator;
import br.com.galvidor.egl.globorural.placeholder.peekaboo.PeekabooManager;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;
import br.com.galvidor.egl.globorural.webview.DpsCordovaWebViewFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Drives the collection view of one collection fragment: loads the publication's top level
 * collection, shows its browse page in place of the splash, and shows the elements opened over it.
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
    private CollectionContext _collectionContext = null;
    /**
     * The controllers of the views shown, the one in view last.
     */
    private final List<AbstractEntityViewController> _entityViewControllers = new ArrayList<>();
    private boolean _isDestroyed = false;
    /**
     * The reference of the collection shown; null until it shows.
     */
    private UnversionedReference<Collection> _collectionReference = null;
    /**
     * The collection element opened while it is brought up to date; null when none is.
     */
    private CollectionElement _pendingElement = null;

    private final Signal.Handler<Operation<OperationProgress>> _updateCheckEndedHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> check) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!_isDestroyed && !_entityViewControllers.isEmpty()) {
                        showUpdatePill();
                    }
                }
            });
        }
    };

    public CollectionViewController(CollectionActivity activity, HudViewController hudViewController,
                                    CollectionFragment fragment, CollectionView collectionView, LoadAt initialLoad) {
        _activity = activity;
        _hudViewController = hudViewController;
        _fragment = fragment;
        _collectionView = collectionView;
        // Created with new by the factory, so it injects itself.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Loads the top level collection in the background and shows it.
     *
     * @param refresh false to show the stored collection as it is (e.g. after a rotation); it is
     *                refreshed from the delivery service when none is stored.
     */
    public void load(final boolean refresh) {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                final Publication publication;
                try {
                    publication = _entityFactory.getOrCreatePublication();
                    if (refresh || !hasElements(publication)) {
                        refresh(publication);
                        if (publication.getTopLevelContent() != null) {
                            refresh(publication.getTopLevelContent().getContentElement());
                        }
                    }
                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.VIEW_CONTROLLER, e, "The top level collection could not be loaded");
                    return;
                }
                if (!hasElements(publication)) {
                    DpsLog.e(DpsLogCategory.VIEW_CONTROLLER, "%s has no top level collection with elements to show", publication);
                    return;
                }
                final CollectionElement topLevelContent = publication.getTopLevelContent();
                final UnversionedReference<Publication> reference = _entityFactory.getOrCreateUnversionedReference(publication.getEntityId(), publication);
                Collection collection = (Collection) topLevelContent.getContentElement();
                final UnversionedReference<Collection> collectionReference = _entityFactory.getOrCreateUnversionedReference(collection.getEntityId(), collection);
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!_isDestroyed) {
                            show(reference, topLevelContent, collectionReference);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the element over the view in view.
     *
     * @throws IllegalArgumentException for an element no entity view controller handles.
     */
    public void openElement(final CollectionElement element) {
        // The shared resources of the content are checked for changes on the server.
        if (element.getContentElement() instanceof DynamicContent) {
            for (DynamicContentSharedResource join : ((DynamicContent) element.getContentElement()).getSharedResources()) {
                UnversionedReference<SharedResource> sharedResource = join.getSharedResource();
                _operationManager.requestOperation(OperationTaskType.SHARED_RESOURCE_UPDATE_CHECK, sharedResource.getEntityId(),
                        new SharedResourceUpdateCheckOperationCreator(sharedResource, element.getCollection(), _operationFactory), false);
            }
        }
        if (element.getContentElement() instanceof Purgeable) {
            _operationFactory.createUpdateAccessedTimeOperation((Purgeable) element.getContentElement(),
                    System.currentTimeMillis()).resume();
        }
        final ContentElement<?> content = element.getContentElement();
        if (content instanceof Collection && (((Collection) content).getLeadingChunk() == null || ((Collection) content).isSearch())) {
            // A collection known by its shell only, or a search, is brought up to date from the
            // delivery service before its browse page shows.
            _pendingElement = element;
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Operation<?> refresh;
                    try {
                        refresh = refresh(content);
                    } catch (Exception e) {
                        DpsLog.e(DpsLogCategory.VIEW_CONTROLLER, e, "%s could not be refreshed", content);
                        return;
                    }
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!_isDestroyed && _pendingElement == element) {
                                showRefreshedElement(element, refresh);
                            }
                        }
                    });
                }
            });
            return;
        }
        showElement(element);
    }

    /**
     * Searches the publication for the term: its results show as a browse page over the view in
     * view, as the collection of their own elements; Back returns. Nothing is searched before the
     * collection shows.
     */
    public void search(String term) {
        if (_collectionContext == null) {
            return;
        }
        CollectionDescriptor descriptor = new CollectionDescriptor();
        descriptor.isSearch = true;
        descriptor.searchKeyword = term;
        descriptor.entityId = "search-" + term;
        descriptor.selfHref = "/search?q=" + Uri.encode(term);
        descriptor.isShell = true;
        Collection search = (Collection) _entityFactory.getOrCreateEntity(descriptor);
        _collectionContext.getNavigationController().navigateTo(new CollectionElement(search, search));
    }

    /**
     * Closes the view in view; the one under it shows again.
     */
    public void closeElement() {
        if (_pendingElement != null) {
            // Dropped before it showed.
            _pendingElement = null;
            if (_entityViewControllers.isEmpty()) {
                return;
            }
        } else {
            AbstractEntityViewController controller = _entityViewControllers.remove(_entityViewControllers.size() - 1);
            _collectionView.removeView(controller.getView());
            controller.onDestroy();
        }
        AbstractEntityViewController shown = _entityViewControllers.get(_entityViewControllers.size() - 1);
        shown.getView().setVisibility(View.VISIBLE);
        if (shown instanceof BrowseViewController) {
            // The events that follow describe the page shown again.
            ((BrowseViewController) shown).trackOpenAndView();
        }
    }

    /**
     * The controller of the view in view, or null before the collection shows.
     */
    public AbstractEntityViewController getEntityViewControllerInView() {
        return _entityViewControllers.isEmpty() ? null : _entityViewControllers.get(_entityViewControllers.size() - 1);
    }

    /**
     * @return false when there was nothing to go back to in the collection view.
     */
    public boolean onBackPressed() {
        return _collectionContext != null && _collectionContext.getNavigationController().navigateBack();
    }

    /**
     * Stores the collection's scroll position.
     */
    public void onPause() {
        if (_collectionContext != null) {
            _collectionContext.getCollectionElement().backgroundPersist();
        }
    }

    /**
     * Checks the collection shown for a newer version; the update pill shows when there is one.
     */
    public void onResume() {
        if (_collectionReference != null) {
            Operation<OperationProgress> check = _collectionReference.checkForUpdate(false, true);
            check.getRemovedSignal().add(_updateCheckEndedHandler);
            if (check.isDone()) {
                _updateCheckEndedHandler.onDispatch(check);
            }
        }
    }

    /**
     * Makes the newer version of the collection current and shows it in place of the one shown.
     */
    public void showLatestVersion() {
        _collectionReference.update(false);
        load(true);
    }

    public void onDestroy() {
        _isDestroyed = true;
        clear();
    }

    private void clear() {
        for (AbstractEntityViewController controller : _entityViewControllers) {
            controller.onDestroy();
        }
        _entityViewControllers.clear();
        if (_collectionContext != null) {
            _collectionContext.onDestroy();
        }
    }

    private void show(UnversionedReference<Publication> publication, CollectionElement topLevelContent,
                      UnversionedReference<Collection> collectionReference) {
        // A version shown before goes.
        clear();
        _collectionReference = collectionReference;
        _collectionContext = _controllerFactory.createCollectionContext(_activity, _hudViewController, topLevelContent,
                publication, topLevelContent, _fragment, _applicationDownloadManager, false);
        _hudViewController.setTitle(_collectionContext.getCollection().getTitle());
        _hudViewController.showPinView(topLevelContent);
        // The splash goes.
        _collectionView.removeAllViews();
        showEntityView(_controllerFactory.createEntityViewController(_collectionContext, topLevelContent, 0, 0, true, false));
        showUpdatePill();
    }

    /**
     * The top browse page shows the update pill while the collection's latest version is not the
     * one shown.
     */
    private void showUpdatePill() {
        ((BrowseViewController) _entityViewControllers.get(0)).setUpdatePillShown(
                !_collectionReference.getLatest().getId().equals(_collectionContext.getCollection().getId()));
    }

    private void showEntityView(AbstractEntityViewController controller) {
        if (!_entityViewControllers.isEmpty()) {
            _entityViewControllers.get(_entityViewControllers.size() - 1).getView().setVisibility(View.GONE);
        }
        _entityViewControllers.add(controller);
        _collectionView.addView(controller.getView());
    }

    private void showElement(CollectionElement element) {
        int viewableIndex = _collectionContext.getScrollPositionManager().getScrollPosition()
                .getViewablePosition(element.getContentElement().getName());
        showEntityView(_controllerFactory.createEntityViewController(_collectionContext, element, 0, viewableIndex, true, false));
    }

    /**
     * Shows the collection element once refreshed; one that could not be refreshed or has no
     * elements is not opened: the reader is told why, and Back is taken for them.
     */
    private void showRefreshedElement(CollectionElement element, Operation<?> refresh) {
        if (refresh.getState() != OperationState.FAILED && ((Collection) element.getContentElement()).getLeadingChunk() != null) {
            _pendingElement = null;
            showElement(element);
            return;
        }
        if (refresh.getThrowable() instanceof ViewerException) {
            new AlertDialog.Builder(_activity)
                    .setMessage(((ViewerException) refresh.getThrowable()).getUserFacingErrorMessage())
                    .setPositiveButton(R.string.alert_ok, null)
                    .show();
        }
        _collectionContext.getNavigationController().navigateBack();
    }

    private static boolean hasElements(Publication publication) {
        CollectionElement topLevelContent = publication.getTopLevelContent();
        return topLevelContent != null && ((Collection) topLevelContent.getContentElement()).getLeadingChunk() != null;
    }

    /**
     * Refreshes the entity from the delivery service; a failure leaves what is stored.
     *
     * @return the ended refresh
     */
    private static Operation<?> refresh(Entity entity) throws Exception {
        Operation<?> refresh = entity.refresh();
        refresh.waitForCompletion();
        if (refresh.getState() == OperationState.FAILED) {
            DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "Could not refresh %s: %s", entity, refresh.getThrowable());
        }
        return refresh;
    }
}
