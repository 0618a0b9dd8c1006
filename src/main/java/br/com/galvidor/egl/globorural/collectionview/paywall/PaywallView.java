/*
 * Covers content the reader may not open, with a buy button and a sign-in button. After inflation,
 * postConstruct must be called: it starts a refresh of the issue's offers and wires both buttons.
 * The sign-in button shows only when nobody is signed in. Both buttons act through the view's
 * context, which has to be the hosting activity.
 */
package br.com.galvidor.egl.globorural.collectionview.paywall;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.auth.WebViewAuthenticationFragment;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.DpsActivity;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

/**
 * Shown over content the reader is not entitled to; offers to buy it or to sign in.
 */
public class PaywallView extends FrameLayout {

    /**
     * The constructor layout inflation uses. The view is not usable until postConstruct has run.
     */
    public PaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands over the dependencies after inflation.
     */
    public void postConstruct(Collection collection, final ContentElement<?> issueElement,
                              EntitlementService entitlementService, AuthenticationModel authenticationModel,
                              ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService,
                              PurchasingService purchasingService, DeviceUtils deviceUtils,
                              ChromeCustomization chromeCustomization) {
        // The paywall covers the content, so taps must not reach the views below.
        setClickable(true);
        // Fetched from the application graph and kept final so the buy button's listener can
        // capture it.
        final OperationFactory operationFactory = MainApplication.getApplication().getApplicationGraph()
                .get(OperationFactory.class);
        // The offers are refreshed as soon as the paywall is wired, before the reader taps
        // anything.
        operationFactory.createRefreshOffersOperation(issueElement).resume();

        findViewById(R.id.paywall_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buys the issue's first product id. The purchase runs against the view's context,
                // which must be a DpsActivity.
                operationFactory.createPurchaseOperation(issueElement.getProductIds().get(0),
                        (DpsActivity) getContext()).resume();
            }
        });

        View signIn = findViewById(R.id.paywall_sign_in);
        // The sign-in state is read once, here, and the button is not shown or hidden again later
        // by this view.
        signIn.setVisibility(authenticationModel.isSignedIn() ? GONE : VISIBLE);
        signIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the view's context to be an Activity.
                WebViewAuthenticationFragment.showAuthenticationDialog((Activity) getContext());
            }
        });
    }
}
