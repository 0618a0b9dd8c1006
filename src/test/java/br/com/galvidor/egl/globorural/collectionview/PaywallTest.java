/*
 * Drives the collection activity under Robolectric to check that a paid sample article is locked
 * behind a paywall and a free one is not. The test opens the article with SampleDelivery's open
 * and waitForView helpers, clicks the paywall's buy button and polls for an alert. It then checks
 * that no WebView content was added and that the entitlement service reports no entitlement for
 * the article's product id. Finally it checks that sign-in from the paywall adds the
 * authentication fragment, goes back, and opens a free article whose PDF view appears with no
 * paywall inside it.
 */
package br.com.galvidor.egl.globorural.collectionview;

import static br.com.galvidor.egl.globorural.SampleDelivery.find;
import static br.com.galvidor.egl.globorural.SampleDelivery.idle;
import static br.com.galvidor.egl.globorural.SampleDelivery.open;
import static br.com.galvidor.egl.globorural.SampleDelivery.waitForView;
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
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.collectionview.paywall.PaywallView;
import br.com.galvidor.egl.globorural.content.PdfAssetView;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The paid sample article behind the paywall, bought through the store stand-in (unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    @Test
    public void thePaidArticleShowsThePaywallWhereBuyingAlertsBillingUnavailableAndAFreeArticleOpens() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();

        View articleView = open(activity, "O mercado da soja");
        PaywallView paywall = waitForView(PaywallView.class, articleView);
        // The first start's usage-tracking prompt is not the alert looked for below.
        ShadowAlertDialog.reset();
        paywall.findViewById(R.id.paywall_buy).performClick();
        // The alert may only appear after later looper work, so the loop runs the main looper and
        // sleeps until an alert shows or 10 seconds pass; on timeout getLatestAlertDialog stays
        // null and the message check below fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert_billing_unavailable), shadowOf(alert).getMessage());
        alert.dismiss();
        // Still locked: the paywall shows, the article's content does not.
        assertTrue(paywall.isShown());
        // find appends every WebView under the article view to this list, so an empty list means
        // the article body never loaded.
        List<View> content = new ArrayList<>();
        find(articleView, WebView.class, content);
        assertEquals(0, content.size());
        // This is the product id that /article/soja/productIds returns in DeliveryClientTest, so a
        // purchase that went through would make this true.
        assertFalse(MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class)
                .isEntitled(Collections.singletonList("br.com.galvidor.egl.globorural.soja")));

        paywall.findViewById(R.id.paywall_sign_in).performClick();
        // Sign-in from the paywall is expected to add the web authentication fragment under this
        // tag.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("WebViewAuthenticationFragment"));

        // Back returns to the browse view so the free article can be opened from it.
        activity.onBackPressed();
        articleView = open(activity, "A safra do milho");
        waitForView(PdfAssetView.class, articleView);
        List<View> paywalls = new ArrayList<>();
        find(articleView, PaywallView.class, paywalls);
        assertEquals(0, paywalls.size());
    }
}
