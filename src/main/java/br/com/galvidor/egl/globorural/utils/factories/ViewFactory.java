package br.com.galvidor.egl.globorural.utils.factories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.browseview.view.BrowseView;
import br.com.galvidor.egl.globorural.browseview.view.HtmlCardView;
import br.com.galvidor.egl.globorural.browseview.view.ImageCardView;
import br.com.galvidor.egl.globorural.browseview.view.UpdatePill;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;
import br.com.galvidor.egl.globorural.collectionview.CollectionFragment;
import br.com.galvidor.egl.globorural.collectionview.paywall.PaywallView;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinView;
import br.com.galvidor.egl.globorural.collectionview.view.ArticleView;
import br.com.galvidor.egl.globorural.collectionview.view.CollectionDrawerLayout;
import br.com.galvidor.egl.globorural.collectionview.view.CollectionView;
import br.com.galvidor.egl.globorural.collectionview.view.EntityView;
import br.com.galvidor.egl.globorural.collectionview.view.SplashScreenView;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.content.ScrollView2D;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Constructs views and inflates them from the XML.
 */
@Singleton
public class ViewFactory {
    /* Dependencies */
    @Inject
    EntitlementService _entitlementService;
    @Inject
    AuthenticationModel _authModel;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    SettingsService _settingsService;
    @Inject
    PinManager _pinManager;
    @Inject
    CollectionEvents _collectionEvents;
    @Inject
    PurchasingService _purchasingService;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    ChromeCustomization _chromeCustomization;

    /**
     * Injected fields are still null when this constructor runs, so it must not use them.
     */
    @Inject
    public ViewFactory() {
    }

    /**
     * Creates a ScrollView instance from nothing.
     *
     * @param activity the Activity to use for the layout inflater.
     * @return an initialized, but possibly not shown ScrollView2D.
     */
    public ScrollView2D createScrollView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout params on the XML root are ignored and the view has no
        // parent until the caller adds it.
        return (ScrollView2D) inflater.inflate(R.layout.view_scrollview2d, null);
    }

    /**
     * Adds View items for the Video Overlay to the container ViewGroup.
     *
     * @param context   the Context to get the layout inflater from.
     * @param container the ViewGroup which will hold the View items.
     */
    public void inflateVideoOverlayView(Context context, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attachToRoot flag, the inflated items are added to container
        // directly. Calling this twice adds a second set.
        inflater.inflate(R.layout.video_overlay, container);
    }

    /**
     * Adds the Android View items for the Video Controls to the container ViewGroup.
     *
     * @param context   the Context to use.
     * @param container the ViewGroup that will hold the Controls.
     */
    public void inflateVideoControls(Context context, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_controls, container);
    }

    /**
     * Creates a full-screen video ViewGroup.
     *
     * @param activity the Activity to inflate the View from.
     * @return an inflated ViewGroup from the Android XML.
     */
    public ViewGroup createFullscreenVideoView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (ViewGroup) inflater.inflate(R.layout.activity_fullscreen_video, null);
    }

    /**
     * Creates a new ArticleView.
     *
     * @param activity the Activity the view belongs to.
     * @return the new ArticleView.
     */
    public ArticleView createArticleView(Activity activity) {
        return new ArticleView(activity);
    }

    /**
     * Creates the browse-view inflated from the Android XML.
     *
     * @param activity the Activity to inflate the resources from.
     * @return the App's browse-view.
     */
    public EntityView createBrowseView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (EntityView) inflater.inflate(R.layout.view_browse_view_container, null);
    }

    /**
     * Creates a new Splash Screen View with the appropriate XML loaded in.
     *
     * @param activity  the Activity to use to inflate the XML View.
     * @param container the ViewGroup that will contain this newly created SplashScreenView.
     * @return the new SplashScreenView
     */
    public SplashScreenView createSplashScreenView(Activity activity, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, the view takes LayoutParams from container but is not added, so
        // the caller must add it. postConstruct runs after inflation, when the child views exist.
        SplashScreenView splashScreen = (SplashScreenView) inflater.inflate(R.layout.view_splash_screen, container, false);

        splashScreen.postConstruct();
        return splashScreen;
    }

    /**
     * Creates a new Paywall View with the appropriate XML loaded in.
     *
     * @param activity     the Activity to use to inflate the XML View
     * @param container    the ViewGroup that will contain the view
     * @param collection   the collection the paywall is shown for.
     * @param issueElement the content element the paywall is shown for.
     * @return the new PaywallView.
     */
    public PaywallView createPaywallView(Activity activity, ViewGroup container, Collection collection, ContentElement issueElement) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PaywallView paywall = (PaywallView) inflater.inflate(R.layout.view_paywall, container, false);
        // Views inflated from XML are built with the (Context, AttributeSet) constructor, so
        // dependencies arrive here after inflation. The argument order must match
        // PaywallView.postConstruct.
        paywall.postConstruct(collection, issueElement, _entitlementService, _authModel,
                _threadUtils, _executor, _settingsService, _purchasingService, _deviceUtils,
                _chromeCustomization);
        return paywall;
    }

    /**
     * Creates a new instance of an UpdatePill.
     *
     * @param activity  the Activity to inflate the XML from.
     * @param container the container that the update pill is a part of.
     * @return the new UpdatePill.
     */
    public UpdatePill createUpdatePill(Activity activity, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UpdatePill updatePill = (UpdatePill) inflater.inflate(R.layout.view_update_pill, container, false);
        // Registers the pill for UPDATE_PILL_STYLE so the chrome customization applies to it.
        _chromeCustomization.registerViews(ChromeViewType.UPDATE_PILL_STYLE, updatePill);
        return updatePill;
    }

    /**
     * Creates and returns the PinView, styled like the navigation bar.
     *
     * @param activity  the Activity to inflate from.
     * @param container the parent view.
     * @return PinView
     */
    public PinView createPinView(Activity activity, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PinView pinView = (PinView) inflater.inflate(R.layout.view_pin_button, container, false);
        // The pin view is styled with the navigation bar descriptor, not a style of its own.
        ChromeStyleDescriptor styleDescriptor = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE);

        // Dependencies and style are handed over after inflation, because XML inflation cannot
        // pass them to the constructor.
        pinView.postConstruct(_pinManager, _threadUtils, _collectionEvents, styleDescriptor);

        return pinView;
    }

    /**
     * Creates a view for an image card in the browse view from an XML layout file.
     *
     * @param recyclerView the parent ViewGroup to inflate the XML from.
     * @return the new ImageCardView.
     */
    public ImageCardView createImageCardView(ViewGroup recyclerView) {
        LayoutInflater inflater = (LayoutInflater) recyclerView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // By setting "attachToRoot" to false, the returned View's LayoutParams come from the
        // parent without attaching the view to it.
        return (ImageCardView) inflater.inflate(R.layout.image_card_view, recyclerView, false);
    }

    /**
     * Creates an HtmlCardView.
     *
     * @param parentView Parent BrowseView should be passed in
     * @return the new HtmlCardView.
     */
    public HtmlCardView createHtmlCardView(BrowseView parentView) {
        // Built in code rather than inflated, and tied to the given BrowseView.
        return new HtmlCardView(parentView);
    }

    /**
     * Creates a view for a "spinning wheel" card.
     *
     * @param parent the ViewGroup from which to inflate the view.
     * @return the spinning wheel View.
     */
    public View createSpinningWheelCardView(ViewGroup parent) {
        // LayoutInflater.from gives the same inflater as the system-service lookup used elsewhere;
        // attachToRoot is false, so the parent is not changed.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.spinning_wheel, parent, false);
    }

    /**
     * Creates and returns the layout of the collection fragment.
     *
     * @param activity The activity to inflate the layout from.
     * @return the inflated CollectionView.
     */
    public CollectionView createCollectionFragmentLayout(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root leaves the view unparented and ignores its XML layout params until it is
        // added somewhere.
        return (CollectionView) inflater.inflate(R.layout.fragment_collection, null);
    }

    /**
     * Creates the collection drawer layout and hands it the activity.
     *
     * @param activity The Android activity
     * @return Custom Android layout
     */
    public CollectionDrawerLayout createCollectionDrawerLayout(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CollectionDrawerLayout collectionLayout = (CollectionDrawerLayout) inflater.inflate(R.layout.activity_collection, null);
        // The layout gets its activity before it is returned, so callers receive it fully set up.
        collectionLayout.setActivity(activity);

        return collectionLayout;
    }

    /**
     * Creates and returns the collection fragment, CollectionFragment. Adds a new fragment
     * if the savedInstanceState is null or holds no fragment under the tag.
     *
     * @param activity              The Android activity
     * @param savedInstanceState    The saved instance state
     * @param collectionFragmentTag The string name of the collection fragment tag
     * @return CollectionFragment
     */
    public CollectionFragment createCollectionFragment(FragmentActivity activity, Bundle savedInstanceState,
                                                       String collectionFragmentTag) {
        CollectionFragment fragment;

        // A null bundle means a fresh start, so there is nothing to restore and a new fragment is
        // added.
        if (savedInstanceState == null) {
            fragment = addFragment(activity, collectionFragmentTag);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The bundle entry under the tag must hold a CollectionFragment or this cast fails;
            // getFragment returns null when there is no entry under that key.
            fragment = (CollectionFragment) fragmentManager.getFragment(savedInstanceState,
                    collectionFragmentTag);
            // A bundle without an entry under the tag still gets a fragment, so this method never
            // returns null.
            if (fragment == null) {
                fragment = addFragment(activity, collectionFragmentTag);
            }
        }
        return fragment;
    }

    /**
     * Helper method. Adds the fragment.
     *
     * @param activity              The Android activity
     * @param collectionFragmentTag The string name of the collection fragment tag
     * @return CollectionFragment
     */
    private CollectionFragment addFragment(FragmentActivity activity, String collectionFragmentTag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        CollectionFragment fragment = new CollectionFragment();
        // R.id.collection_container must already be in the activity's content view, e.g. the
        // layout from createCollectionDrawerLayout. The same tag is used here and as the
        // getFragment key in createCollectionFragment.
        fragmentTransaction.add(R.id.collection_container, fragment, collectionFragmentTag);
        // commit() is asynchronous, so the returned fragment is not attached and has no views yet.
        // Committing after the activity has saved its state throws IllegalStateException.
        fragmentTransaction.commit();
        return fragment;
    }
}
