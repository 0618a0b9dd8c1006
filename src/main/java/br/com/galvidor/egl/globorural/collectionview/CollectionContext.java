/*
 * Holds the shared state and helpers for one displayed collection: its activity, fragment, HUD
 * controller, publication reference, the shown collection element and the drawer element. The
 * constructor builds the overlay binding service, scroll position manager, collection download
 * manager and metering dwell manager through the supplied factory. It also registers the download
 * manager with the application-wide manager, and onDestroy removes it again, so each context
 * should be destroyed when its fragment goes away. Overlay view models are cached per overlay in a
 * map guarded by a lock on that map. The getters hand these shared helpers to the rest of the
 * collection view.
 */
package br.com.galvidor.egl.globorural.collectionview;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.articlemodel.VideoOverlay;
import br.com.galvidor.egl.globorural.collectionview.controller.BackStackManager;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;
import br.com.galvidor.egl.globorural.collectionview.controller.HudViewController;
import br.com.galvidor.egl.globorural.collectionview.controller.NavigationController;
import br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory;
import br.com.galvidor.egl.globorural.collectionview.model.AbstractContentViewModel;
import br.com.galvidor.egl.globorural.collectionview.model.VideoOverlayViewModel;
import br.com.galvidor.egl.globorural.collectionview.paywall.MeteringDwellManager;
import br.com.galvidor.egl.globorural.content.overlays.binding.OverlayBindingActionService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.download.ApplicationDownloadManager;
import br.com.galvidor.egl.globorural.operation.download.CollectionDownloadManager;

import java.util.HashMap;
import java.util.Map;

public class CollectionContext
{
    /**
     * Cache of overlay view models keyed by overlay. Every read and write happens inside a lock on
     * this map, so concurrent getOverlay calls for the same overlay share one instance.
     */
    private final Map<Overlay, AbstractContentViewModel<?>> _currentOverlays =
            new HashMap<Overlay, AbstractContentViewModel<?>>();

    private final CollectionActivity _activity;
    private final HudViewController _hudViewController;
    private final CollectionElement _collectionElement;
    private final Collection _displayedCollection;
    private final UnversionedReference<Publication> _publication;
    private final CollectionElement _drawerCollectionElement;
    private final CollectionFragment _fragment;
    private final OverlayBindingActionService _bindingService;
    private final CollectionScrollPositionManager _scrollPositionManager;
    private final CollectionDownloadManager _collectionDownloadManager;
    private final ApplicationDownloadManager _applicationDownloadManager;
    private final BackStackManager _backStackManager;
    private final NavigationController _navController;
    private final MeteringDwellManager _meteringDwellManager;

    private Dimension _targetDimension = null;

    public CollectionContext(CollectionActivity activity, HudViewController hudViewController,
                             CollectionElement collectionElement,
                             UnversionedReference<Publication> publication,
                             CollectionElement drawerCollectionElement,
                             CollectionFragment fragment,
                             ApplicationDownloadManager applicationDownloadManager,
                             ViewControllerFactory controllerFactory,
                             boolean isDirectOpenTo)
    {
        _activity = activity;
        _hudViewController = hudViewController;
        _collectionElement = collectionElement;
        // The element's content is cast to Collection, so an element holding any other content
        // type makes construction fail here with a ClassCastException.
        _displayedCollection = (Collection)collectionElement.getContentElement();
        _publication = publication;
        _drawerCollectionElement = drawerCollectionElement;
        _fragment = fragment;
        _bindingService = controllerFactory.createOverlayBindingActionService(_fragment);
        // Built before the download manager because the download manager is created with it;
        // isDirectOpenTo is only passed through to it.
        _scrollPositionManager = controllerFactory.createCollectionScrollPositionManager(
                _collectionElement,
                (Collection)_collectionElement.getContentElement(),
                CollectionScrollPositionManager.ScrollPositionManagerMode.COLLECTION_FRAGMENT,
                isDirectOpenTo);
        _collectionDownloadManager = controllerFactory.createCollectionDownloadManager(
                (Collection)collectionElement.getContentElement(), _scrollPositionManager);
        _applicationDownloadManager = applicationDownloadManager;
        // Paired with removeFragmentDownloadManager in onDestroy; without that call the
        // application manager would keep a reference to this download manager.
        _applicationDownloadManager.addFragmentDownloadManager(_collectionDownloadManager);
        _backStackManager = new BackStackManager();
        // Each context owns a fresh back stack, so navigation history is not shared between
        // collection contexts.
        _navController = new NavigationController(_backStackManager);
        // The binding service and navigation controller receive this context only after every
        // other field has been set. The metering manager is the exception: it is created on the
        // next line, so getMeteringDwellManager still returns null while these postConstruct calls
        // run.
        _bindingService.postConstruct(this);
        _navController.postConstruct(this);
        _meteringDwellManager = controllerFactory.createMeteringDwellManager(this, _scrollPositionManager);
    }

    public CollectionActivity getActivity() { return _activity; }

    public CollectionFragment getFragment() { return _fragment; }

    public OverlayBindingActionService getOverlayBindingActionService() {
        return _bindingService;
    }

    public CollectionDownloadManager getCollectionDownloadManager() {return _collectionDownloadManager;}

    public NavigationController getNavigationController() { return _navController; }

    public MeteringDwellManager getMeteringDwellManager() { return _meteringDwellManager; }

    public CollectionScrollPositionManager getScrollPositionManager() {return _scrollPositionManager;}

    public CollectionElement getCollectionElement() { return _collectionElement; }

    /**
     * Casts again on every call; the result matches getDisplayedCollection, which was captured
     * once in the constructor, as long as the element's content element is unchanged.
     */
    public Collection getCollection() { return (Collection)_collectionElement.getContentElement(); }

    public Collection getDisplayedCollection() {return _displayedCollection;}

    public UnversionedReference<Publication> getPublication() { return _publication; }

    public CollectionElement getDrawerCollectionElement() { return _drawerCollectionElement; }

    public Collection getDrawerCollection() { return (Collection)_drawerCollectionElement.getContentElement(); }

    public HudViewController getHudViewController() { return _hudViewController; }

    /**
     * Reads the focus element from the scroll position manager's current position, so the result
     * changes as the user scrolls.
     */
    public CollectionElement getCollectionElementInFocus() { return _scrollPositionManager.getScrollPosition().getFocusElement(); }

    public void setTargetDimension(Dimension dim)
    {
        _targetDimension = dim;
    }

    /**
     * Returns the cached view model for an overlay, or creates one on first request. Only a
     * VideoOverlay gets a view model. It is built from the content context's dynamic content and
     * the collection element of the passed context, which need not be this one. Any other overlay
     * type, including null, returns null and nothing is cached, so callers must handle null.
     * Example: the first call for a video overlay stores a new VideoOverlayViewModel, and a second
     * call returns that same instance.
     */
    public AbstractContentViewModel<?> getOverlay(CollectionContext collectionContext,
                                                  DynamicContentContext contentContext,
                                                  Overlay overlay)
    {
        synchronized (_currentOverlays) {
            AbstractContentViewModel<?> viewModel = _currentOverlays.get(overlay);

            if(viewModel == null) {
                if(overlay instanceof VideoOverlay) {
                    viewModel = new VideoOverlayViewModel((VideoOverlay)overlay, contentContext.getDynamicContent(), collectionContext.getCollectionElement());
                    _currentOverlays.put(overlay, viewModel);
                }
                else {
                    return null;
                }
            }

            return viewModel;
        }
    }

    /**
     * Purges downloads, unregisters the download manager from the application manager, then shuts
     * down scroll tracking.
     */
    public void onDestroy()
    {
        _collectionDownloadManager.purgeAndDestroy();
        _applicationDownloadManager.removeFragmentDownloadManager(_collectionDownloadManager);
        _scrollPositionManager.onDestroy();
    }

    public boolean isTopLevelElement()
    {
        // Compares references, not equality: true only when the drawer element is the very same
        // object as the displayed element.
        return _drawerCollectionElement == _collectionElement;
    }
}
