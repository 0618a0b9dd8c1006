package br.com.galvidor.egl.globorural.collectionview.controller;

import android.net.Uri;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;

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

    public NavigationController(BackStackManager backStackManager) {
        _backStackManager = backStackManager;
    }

    /**
     * Called once the collection context is built; its metering dwell manager is not set yet.
     */
    public void postConstruct(CollectionContext collectionContext) {
        throw new UnsupportedOperationException("not joined yet");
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
