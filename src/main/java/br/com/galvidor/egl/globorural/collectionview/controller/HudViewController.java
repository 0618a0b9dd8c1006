package br.com.galvidor.egl.globorural.collectionview.controller;

import android.graphics.drawable.ColorDrawable;

import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

/**
 * Controls the heads-up display of the collection activity: its navigation bar and menus.
 */
public class HudViewController {

    private final CollectionActivity _activity;
    private final ThreadUtils _threadUtils;
    private final ReferralMetrics _referralMetrics;
    private final BackgroundExecutor _executor;
    private final NetworkUtils _networkUtils;
    private final EntitlementService _entitlementService;
    private final AuthenticationModel _authenticationModel;
    private final ViewFactory _viewFactory;
    private final PreferencesService _preferencesService;
    private final DeviceUtils _deviceUtils;
    private final SearchEvents _searchEvents;
    private final FontUtils _fontUtils;
    private final ChromeCustomization _chromeCustomization;

    public HudViewController(CollectionActivity activity, ThreadUtils threadUtils, ReferralMetrics referralMetrics,
                             BackgroundExecutor executor, NetworkUtils networkUtils,
                             EntitlementService entitlementService, AuthenticationModel authenticationModel,
                             ViewFactory viewFactory, PreferencesService preferencesService, DeviceUtils deviceUtils,
                             SearchEvents searchEvents, FontUtils fontUtils, ChromeCustomization chromeCustomization) {
        _activity = activity;
        _threadUtils = threadUtils;
        _referralMetrics = referralMetrics;
        _executor = executor;
        _networkUtils = networkUtils;
        _entitlementService = entitlementService;
        _authenticationModel = authenticationModel;
        _viewFactory = viewFactory;
        _preferencesService = preferencesService;
        _deviceUtils = deviceUtils;
        _searchEvents = searchEvents;
        _fontUtils = fontUtils;
        _chromeCustomization = chromeCustomization;

        // The navigation bar is the activity's action bar; without a configured style it keeps the
        // platform look.
        ChromeStyleDescriptor style = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE);
        if (style != null && style.backgroundColor != null) {
            _activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(style.backgroundColor));
        }
    }

    /**
     * Shows the title of the collection on screen in the navigation bar.
     */
    public void setTitle(String title) {
        _activity.getSupportActionBar().setTitle(title);
    }

    /**
     * Brings the HUD back to its normal state, e.g. after the sign-in dialog closed.
     */
    public void resetState() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
