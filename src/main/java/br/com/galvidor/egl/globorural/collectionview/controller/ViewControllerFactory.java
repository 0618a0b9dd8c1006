/*
 * Builds the controllers and helper managers used by the collection view. It holds the injected
 * application services and passes the matching subset into each product's constructor, so callers
 * only supply per-view arguments. Two methods pick a concrete controller from the runtime type of
 * the content. createCollectionContext passes the factory itself into the context, which lets the
 * context build further objects through this same factory.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.BannerEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.CollectionFragment;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.collectionview.paywall.MeteringDwellManager;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.view.CollectionView;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.content.overlays.binding.OverlayBindingActionService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.download.ApplicationDownloadManager;
import br.com.galvidor.egl.globorural.operation.download.CollectionDownloadManager;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single instance is shared across the object graph, so the injected fields act as shared state
 * for every controller the factory builds.
 */
@Singleton
public class ViewControllerFactory {

    /**
     * All of these fields are filled by field injection after construction. Any create method
     * called before injection would pass nulls into the new objects.
     */
    @Inject SignalFactory _signalFactory;
    @Inject ArticleViewUtils _articleViewUtils;
    @Inject SettingsService _settingsService;
    @Inject ThreadUtils _threadUtils;
    @Inject BackgroundExecutor _executor;
    @Inject DeviceUtils _deviceUtils;
    @Inject ViewFactory _viewFactory;
    @Inject NetworkUtils _networkUtils;
    @Inject CollectionEvents _collectionEvents;
    @Inject ArticleEvents _articleEvents;
    @Inject BannerEvents _bannerEvents;
    @Inject ReferralMetrics _referralMetrics;
    @Inject EntitlementService _entitlementService;
    @Inject AuthenticationModel _authenticationModel;
    @Inject PreferencesService _preferencesService;
    @Inject PurgeManager _purgeManager;
    @Inject SearchEvents _searchEvents;
    @Inject PinManager _pinManager;
    @Inject FontUtils _fontUtils;
    @Inject ChromeCustomization _chromeCustomization;

    /**
     * The constructor is intentionally empty. Injection fills every field after construction.
     */
    @Inject
    public ViewControllerFactory() {
    }

    /**
     * The concrete controller is chosen from the type of the element's content. A Collection
     * becomes a BrowseViewController, which receives the larger set of services. An Article
     * becomes an ArticleViewController, which receives the article already cast, along with the
     * visibleToUser flag. The browse branch does not take visibleToUser.
     */
    public AbstractEntityViewController createEntityViewController(CollectionContext context, CollectionElement element, int distanceFromFocusElement, int viewableElementIndex, boolean visibleToUser, boolean preventNewDownloads) {

        final ContentElement<?> contentElement = element.getContentElement();

        if(contentElement instanceof Collection) {

            return new BrowseViewController(context, element, distanceFromFocusElement, viewableElementIndex, preventNewDownloads, _threadUtils, _executor, _settingsService, _deviceUtils, _viewFactory, _networkUtils, _collectionEvents, _articleEvents, _bannerEvents, _signalFactory, _purgeManager, _authenticationModel, _searchEvents, _pinManager, _chromeCustomization);

        } else if(contentElement instanceof Article) {

            return new ArticleViewController(context, element, (Article) contentElement, distanceFromFocusElement, viewableElementIndex, visibleToUser, preventNewDownloads, _viewFactory, _executor, _threadUtils, _deviceUtils, _signalFactory, _articleViewUtils);

        } else {

            // Any other content type is rejected with an IllegalArgumentException. If
            // getContentElement returns null, both instanceof checks fail and getClass() throws a
            // NullPointerException instead.
            throw new IllegalArgumentException("Unhandled collection element type: " + contentElement.getClass().getSimpleName());

        }

    }

    /**
     * The checks run in a fixed order. Content that isHtmlArticle accepts always gets the HTML
     * controller, even if it is an Article marked fit-to-screen. The fixed-layout controller is
     * chosen only for a non-HTML Article with isFitToScreen set. All other content, including
     * non-Article dynamic content, falls through to the PDF fit-width controller. Only the
     * fixed-layout controller receives isViewableByUser.
     */
    public AbstractArticleContentViewController createArticleContentViewController(CollectionContext collectionContext, DynamicContentContext dynamicContentContext, int distanceFromFocusElement, boolean isViewableByUser){

        DynamicContent dynamicContent = dynamicContentContext.getDynamicContent();

        if(_articleViewUtils.isHtmlArticle(dynamicContent)) {
            return new HtmlArticleContentViewController(collectionContext, dynamicContentContext, distanceFromFocusElement, _signalFactory, _collectionEvents, _articleEvents);
        } else if(dynamicContent instanceof Article && ((Article) dynamicContent).isFitToScreen()) {
            return new FixedLayoutArticleContentViewController(collectionContext, dynamicContentContext, distanceFromFocusElement, isViewableByUser, _signalFactory, _collectionEvents, _articleEvents);
        } else { //By default, give the FIT_WIDTH if neither HTML or FIXED_LAYOUT
            return new PdfFitWidthArticleContentViewController(collectionContext, dynamicContentContext, distanceFromFocusElement, _signalFactory, _collectionEvents, _articleEvents);
        }

    }

    /**
     * No injected services are passed here. The new controller gets only the collaborators the
     * caller supplies.
     */
    public CollectionViewController createCollectionViewController(CollectionActivity collectionActivity, HudViewController hudViewController, CollectionFragment collectionFragment, CollectionView collectionView, LoadAt initialLoad) {
        return new CollectionViewController(collectionActivity, hudViewController, collectionFragment, collectionView, initialLoad);
    }

    public HudViewController createHudViewController(CollectionActivity collectionActivity) {
        return new HudViewController(collectionActivity, _threadUtils, _referralMetrics, _executor, _networkUtils, _entitlementService, _authenticationModel, _viewFactory, _preferencesService, _deviceUtils, _searchEvents, _fontUtils, _chromeCustomization);
    }

    /**
     * Passing this gives the context a reference back to the factory, so objects created from the
     * context can reuse the same shared services.
     */
    public CollectionContext createCollectionContext(CollectionActivity collectionActivity, HudViewController hudViewController, CollectionElement collectionElement, UnversionedReference<Publication> publicationRef, CollectionElement drawerViewCollectionElement, CollectionFragment collectionFragment, ApplicationDownloadManager applicationDownloadManager, boolean directOpen) {
        return new CollectionContext(collectionActivity, hudViewController, collectionElement, publicationRef, drawerViewCollectionElement, collectionFragment, applicationDownloadManager, this, directOpen);
    }

    public OverlayBindingActionService createOverlayBindingActionService(CollectionFragment collectionFragment){
        return new OverlayBindingActionService(_executor, collectionFragment);
    }

    public CollectionDownloadManager createCollectionDownloadManager(Collection collection, CollectionScrollPositionManager positionManager) {
        // The collection and position manager come from the caller. The boolean is fixed to true
        // for every manager this factory creates.
        return new CollectionDownloadManager(collection, true, positionManager, _signalFactory);
    }

    public MeteringDwellManager createMeteringDwellManager(CollectionContext collectionContext, CollectionScrollPositionManager scrollPositionManager){
       return new MeteringDwellManager(collectionContext, scrollPositionManager);
    }

    public CollectionScrollPositionManager createCollectionScrollPositionManager(CollectionElement collectionElement, Collection collection, CollectionScrollPositionManager.ScrollPositionManagerMode mode, boolean isDirectOpen){
        // The manager receives the shared signal factory along with the caller's mode and
        // direct-open flag.
        return new CollectionScrollPositionManager(collectionElement, collection, mode, _signalFactory, isDirectOpen);
    }
}
