package br.com.galvidor.egl.globorural.collectionview.controller;

import android.net.Uri;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Navigates within one collection fragment: to links, to other elements and back.
 */
public class NavigationController {

    /**
     * Says who changed a scroll position and how.
     */
    public static class ScrollDescriptor {
        public final CollectionScrollPositionManager source;
        public final boolean animate;

        public ScrollDescriptor(CollectionScrollPositionManager source, boolean animate) {
            this.source = source;
            this.animate = animate;
        }
    }

    private final BackStackManager _backStackManager;
    private CollectionContext _collectionContext;

    public NavigationController(BackStackManager backStackManager) {
        _backStackManager = backStackManager;
    }

    /**
     * Called once the collection context is built; its metering dwell manager is not set yet.
     */
    public void postConstruct(CollectionContext collectionContext) {
        _collectionContext = collectionContext;
    }

    /**
     * Opens the element over the current view and makes it the focus of the collection's scroll
     * position; Back returns. An element no entity view controller handles is refused with
     * IllegalArgumentException, and nothing changes.
     */
    public void navigateTo(CollectionElement element) {
        _collectionContext.getFragment().getCollectionViewController().openElement(element);
        _backStackManager.push(element);
        CollectionScrollPositionManager scrollPositionManager = _collectionContext.getScrollPositionManager();
        scrollPositionManager.setScrollPosition(element, new ScrollDescriptor(scrollPositionManager, false), false);
    }

    /**
     * Closes the last opened element.
     *
     * @return false when no element was open.
     */
    public boolean navigateBack() {
        if (_backStackManager.pop() == null) {
            return false;
        }
        _collectionContext.getFragment().getCollectionViewController().closeElement();
        return true;
    }

    /**
     * Follows a link.
     *
     * @param sourceOverlay the overlay the link came from, or null.
     */
    public void handleUri(Overlay sourceOverlay, Uri uri, boolean userInitiated) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Follows a navto:// link within the content.
     */
    public void handleNavToUri(Uri uri) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
