package br.com.galvidor.egl.globorural.collectionview.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Navigates within one collection fragment: to links, to other elements and back.
 */
public class NavigationController {

    /**
     * Says who changed a scroll position and how.
     */
    public static class ScrollDescriptor {
        public ScrollDescriptor(CollectionScrollPositionManager source, boolean animate) {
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
     * Follows a link: a navto:// link within the content, any other in the app that handles it
     * outside this one.
     *
     * @param sourceOverlay the overlay the link came from, or null.
     */
    public void handleUri(Overlay sourceOverlay, Uri uri, boolean userInitiated) {
        if ("navto".equals(uri.getScheme())) {
            handleNavToUri(uri);
            return;
        }
        try {
            _collectionContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "No app opens %s", uri);
        }
    }

    /**
     * Follows a navto:// link within the content: navto://relative/current#N shows page N (from 0)
     * of the article in view.
     */
    public void handleNavToUri(Uri uri) {
        String page = uri.getFragment();
        if (!"relative".equals(uri.getHost()) || !"/current".equals(uri.getPath()) || page == null
                || !page.matches("\\d+")) {
            DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "Unhandled link %s", uri);
            return;
        }
        AbstractEntityViewController controller = _collectionContext.getFragment().getCollectionViewController()
                .getEntityViewControllerInView();
        if (controller instanceof ArticleViewController) {
            ((ArticleViewController) controller).goToPage(Integer.parseInt(page));
        }
    }
}
