package br.com.galvidor.egl.globorural.auth;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.chrome.ChromeAlertDialog;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.chrome.ChromeTextView;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.HttpUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.web.WebViewUtils;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The DialogFragment for presenting the web authentication screen.
 */
public class WebViewAuthenticationFragment extends DialogFragment {

    /**
     * Filled by the graph inside the constructor, before any other member reads them.
     */
    @Inject EntitlementService _entitlementService;
    @Inject DeviceUtils _deviceUtils;
    @Inject AnalyticsTracker _analyticsTracker;
    @Inject WebViewUtils _webViewUtils;
    @Inject BackgroundExecutor _executor;
    @Inject HttpUtils _httpUtils;
    @Inject ChromeCustomization _chromeCustomization;
    @Inject FontUtils _fontUtils;

    protected WebView _webViewAuth = null;
    private ChromeTextView _closeButton = null;
    private LinearLayout _view = null;
    /**
     * Navigation-bar style captured at construction; it is null-checked before styling the layout
     * and is also handed to the error alert.
     */
    private ChromeStyleDescriptor _ccsd = null;

    public WebViewAuthenticationFragment() {
        // Injection has to come first: the style lookup below reads _chromeCustomization, which is
        // null until the graph has filled it.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WebAuthenticationDialog);

        _ccsd = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = (LinearLayout)inflater.inflate(R.layout.view_authentication_web_view,container);

        // set styling
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WebAuthenticationDialog);

        // Each style property is optional; a null color or opacity leaves the layout's own value
        // in place.
        if (_ccsd != null) {
            if (_ccsd.backgroundColor != null)
                _view.setBackgroundColor(_ccsd.backgroundColor);

            if (_ccsd.backgroundOpacity != null)
                _view.setAlpha(_ccsd.backgroundOpacity);
        }

        // configure WebView
        _webViewAuth = _view.findViewById(R.id.authentication_view);
        // Viewer settings are applied before the client is set and the URL is loaded, so the first
        // page already runs with them.
        _webViewUtils.applyViewerConfig(_webViewAuth);

        // set a more permissive pesky WebViewClient worker
        _webViewAuth.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url){
                // handle desired callback URL
                if (url.contains("aemm://auth"))
                {
                    finishAuthentication(url);
                    return  false;
                }
                // load any other URL inside this WebView
                else
                {
                    // Every other URL is loaded explicitly in this same WebView, and returning
                    // true tells the WebView the navigation has been handled.
                    view.loadUrl(url);
                    return true;
                }
            }

            // The error hooks only delegate to the default handling, so a failed load neither ends
            // the flow nor closes the dialog.
            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error){
                super.onReceivedError(view,request,error);
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl){
                super.onReceivedError(view,errorCode,description,failingUrl);
            }

            @Override
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse){
                super.onReceivedHttpError(view,request,errorResponse);
            }
        });

        // load content
        _webViewAuth.loadUrl(buildAuthenticationUrl());


        // allow users to back out
        _closeButton = _view.findViewById(R.id.auth_close);
        // Closing this way skips finishAuthentication, so no entitlement refresh starts;
        // dismissAllowingStateLoss avoids an exception if the host's state was already saved.
        _closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // configure accordingly to global config
        _chromeCustomization.registerViews(ChromeViewType.NAVIGATION_BAR_STYLE, _closeButton);
        // Registering the button lets the global chrome settings style it; its background is then
        // set from a fresh lookup of the navigation-bar style.
        ChromeStyleDescriptor nav_ccsd = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE);
        if (nav_ccsd != null && nav_ccsd.backgroundColor != null)
            _closeButton.setBackgroundColor(nav_ccsd.backgroundColor);

        // for Android 5.0+, paint the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check; it colors the
            // dialog's own window, not the host activity's.
            ChromeStyleDescriptor status_ccsd = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.STATUS_BAR_STYLE);
            if (status_ccsd != null && status_ccsd.backgroundColor != null) {
                getDialog().getWindow().setStatusBarColor(status_ccsd.backgroundColor);
            }
        }

        return _view;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // On every detach, however the dialog closed, a hosting CollectionActivity has its HUD
        // state reset.
        Activity activity = getActivity();
        if(activity instanceof CollectionActivity) {
            ((CollectionActivity)activity).getHudViewController().resetState();
        }
    }

    // hides the WebView and logs the result, alerting the user on errors other than cancellation;
    // then dismisses itself and refreshes the entitlements in the background
    private void finishAuthentication(String callbackUrl) {
        // figure out whether it was a success, cancellation or error
        _webViewAuth.setVisibility(View.INVISIBLE);
        Uri uri = Uri.parse(callbackUrl);
        String errorCode = uri.getQueryParameter("errorCode");
        String requestId = uri.getQueryParameter("requestId");

        if (!Strings.isNullOrEmpty(errorCode)) {
            String errorMessage = uri.getQueryParameter("errorMessage");
            if ("user_cancelled".equals(errorCode)) { // cancelled by user
                DpsLog.i(DpsLogCategory.AUTHENTICATION, "Web auth cancelled by user. %s: %s. RequestId: %s)", errorCode, errorMessage, requestId);

            } else { // other errors
                // The alert uses the application's current activity rather than this fragment's,
                // so it does not depend on the fragment still being attached once the dismiss
                // below runs.
                new ChromeAlertDialog(MainApplication.getCurrentActivity(), _ccsd, _fontUtils)
                        .setMessage(R.string.authenticationWebError)
                        .setPositiveButton(R.string.alert_ok, null).show();
                // Only the exact code "error" is logged as a known failure; any other non-empty
                // code is logged as unknown, and both show the same alert.
                if ("error".equals(errorCode)){
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, "Web auth error. %s: %s. RequestId: %s)", errorCode, errorMessage, requestId);
                } else {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, "Unknown web auth error. %s: %s. RequestId: %s)", errorCode, errorMessage, requestId);
                }

            }

        } else { // success
            DpsLog.i(DpsLogCategory.AUTHENTICATION, "Web auth success. RequestId: %s)", requestId);
        }
        // The dialog closes on every outcome (success, cancellation or error) before the
        // background work is queued.
        dismissAllowingStateLoss();
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                // Non-entitlement records are cleared before project info is refetched; an
                // IOException from the refresh is only logged and the user is not told.
                _entitlementService.clearNonEntitlements();
                try {
                    _entitlementService.refreshProjectInfo();
                } catch (IOException e) {
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Integrators refresh failed");
                }
            }
        });
    }


    protected String buildAuthenticationUrl() {
        Map<String, String> vars = new HashMap<String, String>();
        vars.put("uuid", _analyticsTracker.getDeviceId());
        vars.put("bundleVersion", _deviceUtils.getMarketingVersion());
        vars.put("bundleId", _entitlementService.getBundleId());
        // The redirect is itself a URI template whose query names match the three parameters
        // finishAuthentication reads from the callback.
        vars.put("redirectUrl", "aemm://auth{?errorCode,errorMessage,requestId}");

        return _httpUtils.expandTemplates(_entitlementService.getWebAuthenticationBaseURL(), vars);
    }


    public static void showAuthenticationDialog(Activity activity) {
        // A null activity gives a null manager, so the call does nothing; the tag lookup keeps a
        // second dialog from being added while one is present.
        FragmentManager fm = activity == null ? null : activity.getFragmentManager();
        if (fm != null && fm.findFragmentByTag("WebViewAuthenticationFragment") == null) {
            new WebViewAuthenticationFragment().show(fm, "WebViewAuthenticationFragment");
            // commit the transaction right away so that the tag lookup above sees the fragment
            fm.executePendingTransactions();
        }
    }

}
