/*
 * Checks sign-in in the collection activity in two ways. One goes through the web authentication
 * dialog, whose WebView is pointed at a sign-in page on a local delivery server by writing a
 * WebAuthenticationUrl override. The other goes through the authentication model and the operation
 * factory. Web tests fetch the loaded URL with HttpURLConnection to read the 302 Location, then
 * hand that callback to the WebView's client as a redirect would. Outcomes are read from the
 * fragment manager, the latest alert, log lines captured by ShadowLog and the visible titles of
 * the action bar's menu, polled with 5-second deadlines where updates come from other threads.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.auth.WebViewAuthenticationFragment;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationState;

import com.adobe.mobile.Analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubs.delivery.DeliveryServer;

/**
 * Web sign-in from the HUD against the delivery stand-in's sign-in page, and sign-in and sign-out
 * through the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Tag under which the authentication dialog fragment is looked up.
     */
    private static final String TAG = "WebViewAuthenticationFragment";
    /**
     * Bound on each polling loop.
     */
    private static final long TIMEOUT_MS = 5000;

    @After
    public void tearDown() {
        // Stops the server started by startSignInPage after each test, so the next test starts its
        // own.
        DeliveryServer.stop();
    }

    @Test
    public void webSignInFromTheHudLoadsTheUrlAndItsCallbackClosesItAndRefreshesEntitlements() throws Exception {
        // The template query lists the variables the app fills; the expected URL below shows each
        // one expanded and redirectUrl percent-encoded, braces included.
        String baseUrl = startSignInPage("{?uuid,bundleId,bundleVersion,redirectUrl}");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The first start's usage-tracking prompt is not the alert looked for below.
        ShadowAlertDialog.reset();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_sign_in));
        WebView webView = dialogWebView(activity);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(baseUrl + "/signin?uuid=" + Analytics.getTrackingIdentifier() + "&bundleId=br.com.galvidor.egl.globorural"
                + "&bundleVersion=1.0&redirectUrl=aemm%3A%2F%2Fauth%7B%3FerrorCode%2CerrorMessage%2CrequestId%7D", url);

        String callback = redirect(url);
        // A success callback carries only a requestId made of hex digits and dashes.
        assertTrue(callback, callback.matches("aemm://auth\\?requestId=[-0-9a-f]+"));
        follow(webView, callback);
        // The callback closes the dialog and raises no alert.
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // The entitlement refresh finishes off the test thread, so the test sleeps and rechecks
        // the log line rather than idling the looper.
        while (!logged("ENTITLEMENT", "Project globorural refreshed: 0 entitlements") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(logged("ENTITLEMENT", "Project globorural refreshed: 0 entitlements"));
    }

    @Test
    public void anErrorCallbackAlertsTheReaderButACancelDoesNot() throws Exception {
        // Without the device id the sign-in page answers with an error.
        String baseUrl = startSignInPage("{?bundleId,redirectUrl}");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        WebViewAuthenticationFragment.showAuthenticationDialog(activity);
        // A second call while one dialog is showing; the lookup by tag below must still find a
        // showing dialog.
        WebViewAuthenticationFragment.showAuthenticationDialog(activity);
        WebView webView = dialogWebView(activity);
        String callback = redirect(shadowOf(webView).getLastLoadedUrl());
        // An error callback carries errorCode and a percent-encoded errorMessage before the
        // requestId.
        assertTrue(callback, callback.startsWith("aemm://auth?errorCode=error&errorMessage=No%20device%20id&requestId="));
        follow(webView, callback);
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Sign-in failed. Please try again later.", shadowOf(alert).getMessage().toString());
        alert.dismiss();

        // Cleared so the null check below only sees an alert raised by the cancel.
        ShadowAlertDialog.reset();
        WebViewAuthenticationFragment.showAuthenticationDialog(activity);
        // A user_cancelled code closes the dialog without an alert and is only logged.
        follow(dialogWebView(activity), "aemm://auth?errorCode=user_cancelled&errorMessage=Cancelled&requestId=7");
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // baseUrl serves only as the assertion message.
        assertTrue(baseUrl, logged("AUTHENTICATION", "Web auth cancelled by user. user_cancelled: Cancelled. RequestId: 7)"));
    }

    @Test
    public void signingInAndOutShowsInTheHudAndAnEmptyPasswordIsRefused() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The model is read straight from the factory's field, and the menu assertions below
        // follow its state.
        AuthenticationModel model = MainApplication.getApplication().getApplicationGraph().get(ViewControllerFactory.class)._authenticationModel;
        assertEquals("[Search, Settings, Sign in]", hudMenu(activity));

        // An empty password fails the operation; complete is called so the state is final before
        // it is read, and the model stays signed out.
        Operation<Void> refused = model.signIn("leitor", "");
        SampleDelivery.complete(refused);
        assertEquals(OperationState.FAILED, refused.getState());
        assertFalse(model.isSignedIn());

        // The returned operation is not awaited; awaitSignedIn polls the model instead.
        model.signIn("leitor", "senha");
        awaitSignedIn(model, true);
        awaitHudMenu(activity, "[Search, Settings, Sign out]");

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_sign_out));
        awaitSignedIn(model, false);
        awaitHudMenu(activity, "[Search, Settings, Sign in]");
    }

    @Test
    public void aSignInOperationFromTheFactoryShowsInTheHud() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Operation<Void> signIn = MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class)
                .createSignInOperation("leitor", "senha");
        // The factory's operation is started explicitly before it is completed.
        signIn.start();
        SampleDelivery.complete(signIn);
        awaitHudMenu(activity, "[Search, Settings, Sign out]");
    }

    /**
     * Points the web sign-in URL at the delivery stand-in's sign-in page with the given query.
     */
    private static String startSignInPage(String query) throws Exception {
        String baseUrl = DeliveryServer.start(0, new File("stubs/content"));
        // The override names the sign-in URL; the query part is a URI template the app expands.
        SampleDelivery.setBackdoor("{\"WebAuthenticationUrl\": \"" + baseUrl + "/signin" + query + "\"}");
        return baseUrl;
    }

    private static WebView dialogWebView(CollectionActivity activity) {
        WebViewAuthenticationFragment fragment = (WebViewAuthenticationFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        // Fails unless the dialog is showing; the WebView is then found in the fragment's view by
        // id.
        assertTrue(fragment.getDialog().isShowing());
        return (WebView) fragment.getView().findViewById(R.id.authentication_view);
    }

    /**
     * Where the page sends the WebView, as its Location.
     */
    private static String redirect(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With redirects off, the 302 and its Location header stay readable.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return location;
    }

    /**
     * What the WebView does on a redirect: asks its client.
     */
    private static void follow(WebView webView, String url) {
        // The shadow WebView loads nothing, so the client is called directly; idling then runs the
        // dismissal and any alert posted to the main looper.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True if any captured line under the tag matches the message exactly.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static void awaitSignedIn(AuthenticationModel model, boolean isSignedIn) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // Sleeps without idling, since the sign-in state changes on the operation's thread.
        while (model.isSignedIn() != isSignedIn && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(isSignedIn, model.isSignedIn());
    }

    /**
     * The HUD hears of the change on the operation's thread and posts the menu update.
     */
    private static void awaitHudMenu(CollectionActivity activity, String expected) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!expected.equals(hudMenu(activity)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(expected, hudMenu(activity));
    }

    /**
     * The titles of the visible items of the action bar's menu.
     */
    private static String hudMenu(CollectionActivity activity) {
        // Idling first runs any posted menu update, so the titles read reflect it.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so the result lists only what shows, e.g. "[Search,
            // Settings, Sign in]".
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles.toString();
    }
}
