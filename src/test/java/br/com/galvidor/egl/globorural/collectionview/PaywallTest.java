package br.com.galvidor.egl.globorural.collectionview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.collectionview.paywall.PaywallView;
import br.com.galvidor.egl.globorural.content.PdfAssetView;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.delivery.DeliveryServer;

/**
 * The paid sample article behind the paywall, bought through the store stand-in (unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @After
    public void tearDown() {
        DeliveryServer.stop();
    }

    @Test
    public void thePaidArticleShowsThePaywallWhereBuyingAlertsBillingUnavailableAndAFreeArticleOpens() throws Exception {
        String baseUrl = DeliveryServer.start(0, new File("stubs/content"));
        Files.asCharSink(new File(MainApplication.getAppContext().getFilesDir(), BackdoorUtils.BACKDOOR_FILE_NAME), Charsets.UTF_8)
                .write("{\"DeliveryUrl\": \"" + baseUrl + "\"}");
        MainApplication.getApplication().getApplicationGraph().get(BackdoorUtils.class).loadBackdoorFile();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();

        View articleView = ReadArticleTest.open(activity, "O mercado da soja");
        PaywallView paywall = (PaywallView) ReadArticleTest.waitForView(activity, PaywallView.class, articleView);
        // The first start's usage-tracking prompt is not the alert looked for below.
        ShadowAlertDialog.reset();
        paywall.findViewById(R.id.paywall_buy).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < deadline) {
            ReadArticleTest.idle();
            Thread.sleep(20);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert_billing_unavailable), shadowOf(alert).getMessage());
        alert.dismiss();
        // Still locked: the paywall shows, the article's content does not.
        assertTrue(paywall.isShown());
        List<View> content = new ArrayList<>();
        ReadArticleTest.find(articleView, WebView.class, content);
        assertEquals(0, content.size());
        assertFalse(MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class)
                .isEntitled(Collections.singletonList("br.com.galvidor.egl.globorural.soja")));

        paywall.findViewById(R.id.paywall_sign_in).performClick();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("WebViewAuthenticationFragment"));

        activity.onBackPressed();
        articleView = ReadArticleTest.open(activity, "A safra do milho");
        ReadArticleTest.waitForView(activity, PdfAssetView.class, articleView);
        List<View> paywalls = new ArrayList<>();
        ReadArticleTest.find(articleView, PaywallView.class, paywalls);
        assertEquals(0, paywalls.size());
    }
}
