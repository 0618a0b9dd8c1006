package br.com.galvidor.egl.globorural.collectionview.paywall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

/**
 * Shown over content the reader is not entitled to; offers to buy it or to sign in.
 */
public class PaywallView extends FrameLayout {

    public PaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands over the dependencies after inflation.
     */
    public void postConstruct(Collection collection, ContentElement<?> issueElement,
                              EntitlementService entitlementService, AuthenticationModel authenticationModel,
                              ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService,
                              PurchasingService purchasingService, DeviceUtils deviceUtils,
                              ChromeCustomization chromeCustomization) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
