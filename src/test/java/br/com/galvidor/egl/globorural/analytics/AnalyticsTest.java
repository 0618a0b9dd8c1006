package br.com.galvidor.egl.globorural.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.browseview.view.BrowseView;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import com.adobe.mobile.Analytics;
import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dagger.ObjectGraph;
import stubs.delivery.DeliveryServer;

/**
 * Tracking through the launcher, against the delivery stand-in and the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Before
    public void setUp() throws Exception {
        String baseUrl = DeliveryServer.start(0, new File("stubs/content"));
        Files.asCharSink(new File(MainApplication.getAppContext().getFilesDir(), BackdoorUtils.BACKDOOR_FILE_NAME), Charsets.UTF_8)
                .write("{\"DeliveryUrl\": \"" + baseUrl + "\"}");
        _graph.get(BackdoorUtils.class).loadBackdoorFile();
    }

    @After
    public void tearDown() {
        DeliveryServer.stop();
    }

    @Test
    public void openingTheCollectionAndAnArticleRecordsTheirStatesWithTheirData() throws Exception {
        int before = Analytics.getHits().size();
        CollectionActivity activity = startAndAnswerPrompt(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, _graph.get(PreferencesService.class).getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS));
        open(activity, "Cafe de montanha");
        waitForHit("ArticleView", before);

        List<Analytics.Hit> hits = Analytics.getHits().subList(before, Analytics.getHits().size());
        Analytics.Hit open = hit(hits, "CollectionOpen");
        assertEquals("Globo Rural", open.name);
        assertEquals("capa", open.contextData.get("dps.collection.name"));
        assertEquals(1, open.contextData.get("dps.collection.openCount"));
        assertEquals("online", open.contextData.get("dps.network"));
        assertEquals("capa", hit(hits, "CollectionView").contextData.get("dps.collection.name"));
        List<Object> impressions = new ArrayList<>();
        for (Analytics.Hit hit : hits) {
            if (hit.name.equals("ArticleImpression")) {
                impressions.add(hit.contextData.get("dps.article.name"));
            }
        }
        assertTrue(impressions.toString(), impressions.contains("cafe"));

        Map<String, Object> click = hit(hits, "ArticleClick").contextData;
        assertEquals("CLICK", String.valueOf(click.get("dps.referral.gesture")));
        assertEquals("capa", click.get("dps.referral.name"));

        Analytics.Hit view = hit(hits, "ArticleView");
        assertEquals("Cafe de montanha", view.name);
        assertEquals("cafe", view.contextData.get("dps.article.name"));
        assertEquals("Article", view.contextData.get("dps.content.type"));
        assertEquals("capa", view.contextData.get("dps.collection.name"));
    }

    @Test
    public void aDeclinedPromptIsStoredAndNothingIsRecorded() throws Exception {
        CollectionActivity activity = startAndAnswerPrompt(DialogInterface.BUTTON_NEGATIVE);
        int before = Analytics.getHits().size();
        open(activity, "Cafe de montanha");
        // The article shown, every event it sent has been handled.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && find(activity.getWindow().getDecorView(), android.webkit.WebView.class) == null) {
            idle();
        }
        idle();
        assertEquals(before, Analytics.getHits().size());

        AnalyticsTracker tracker = _graph.get(AnalyticsTracker.class);
        assertFalse(tracker.isOptedIn());
        assertEquals(Boolean.FALSE, _graph.get(PreferencesService.class).getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS));
        assertFalse(tracker.isOptInDialogRequired());
    }

    @Test
    public void theInstallReferrerBroadcastReachesTheAnalyticsLibrary() {
        MainApplication.getAppContext().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(MainApplication.getAppContext().getPackageName())
                .putExtra("referrer", "utm_source=feira&utm_medium=banner"));
        idle();
        assertEquals("utm_source=feira&utm_medium=banner", Analytics.getReferrer());
    }

    /**
     * Starts the launcher, which asks for consent first, and answers with that button.
     */
    private static CollectionActivity startAndAnswerPrompt(int button) {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Help us improve the app", shadowOf(prompt).getTitle().toString());
        prompt.getButton(button).performClick();
        idle();
        return activity;
    }

    private static void open(CollectionActivity activity, String title) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        BrowseView browseView = null;
        while (System.currentTimeMillis() < deadline && browseView == null) {
            idle();
            browseView = find(activity.findViewById(R.id.collection_container), BrowseView.class);
            Thread.sleep(20);
        }
        Adapter adapter = browseView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((CollectionElement) adapter.getItem(i)).getContentElement().getTitle())) {
                browseView.setSelection(i);
                idle();
                browseView.performItemClick(browseView.getChildAt(0), i, i);
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static void waitForHit(String event, int from) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            for (Analytics.Hit hit : Analytics.getHits().subList(from, Analytics.getHits().size())) {
                if (event.equals(hit.contextData.get("dps.event")) || event.equals(hit.name)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + event);
    }

    private static Analytics.Hit hit(List<Analytics.Hit> hits, String event) {
        for (Analytics.Hit hit : hits) {
            if (event.equals(hit.contextData.get("dps.event")) || event.equals(hit.name)) {
                return hit;
            }
        }
        throw new AssertionError("no " + event + " in " + hits.size() + " hits");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
