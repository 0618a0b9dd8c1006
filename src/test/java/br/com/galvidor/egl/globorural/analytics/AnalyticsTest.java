/*
 * Exercises usage tracking end to end: each test starts the launcher on the sample delivery,
 * answers the consent prompt shown over it and reads what the analytics library recorded through
 * Analytics.getHits(). Tests count the hits first and look only at the slice added after that
 * count, so hits from earlier work do not interfere. waitForHit polls, running the main looper
 * each pass, until a hit for an event appears; hit then picks the first match out of a slice.
 * Other tests check that a declined prompt, null elements or a referrer broadcast lead to no hits
 * or reach the library.
 */
package br.com.galvidor.egl.globorural.analytics;

import static br.com.galvidor.egl.globorural.SampleDelivery.idle;
import static br.com.galvidor.egl.globorural.SampleDelivery.open;
import static br.com.galvidor.egl.globorural.SampleDelivery.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import com.adobe.mobile.Analytics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dagger.ObjectGraph;

/**
 * Tracking through the launcher, against the delivery stand-in and the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Sets up the sample delivery around each test; the static helpers idle, open and waitForView
     * come from the same class.
     */
    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    /**
     * Read when JUnit builds the test instance, one per test, so each test uses the graph of the
     * application made for it.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void openingTheCollectionAndAnArticleRecordsTheirStatesWithTheirData() throws Exception {
        // Counted before anything starts, so the slice read later holds only hits this test
        // caused.
        int before = Analytics.getHits().size();
        // The positive button opts in, which the next line sees as a stored TRUE preference.
        CollectionActivity activity = startAndAnswerPrompt(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, _graph.get(PreferencesService.class).getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS));
        open(activity, "Cafe de montanha");
        // The slice taken next is read only after an ArticleView hit has been seen.
        waitForHit("ArticleView", before);

        List<Analytics.Hit> hits = Analytics.getHits().subList(before, Analytics.getHits().size());
        // A hit's name carries a title, as "Campo e Lavoura" here, while the event kind is in
        // dps.event; hit matches either.
        Analytics.Hit open = hit(hits, "CollectionOpen");
        assertEquals("Campo e Lavoura", open.name);
        assertEquals("capa", open.contextData.get("dps.collection.name"));
        assertEquals(1, open.contextData.get("dps.collection.openCount"));
        assertEquals("online", open.contextData.get("dps.network"));
        assertEquals("capa", hit(hits, "CollectionView").contextData.get("dps.collection.name"));
        // Several impressions can be sent; only "cafe" must be among their article names, and the
        // list shows up in the failure message.
        List<Object> impressions = new ArrayList<>();
        for (Analytics.Hit hit : hits) {
            if (hit.name.equals("ArticleImpression")) {
                impressions.add(hit.contextData.get("dps.article.name"));
            }
        }
        assertTrue(impressions.toString(), impressions.contains("cafe"));

        Map<String, Object> click = hit(hits, "ArticleClick").contextData;
        // String.valueOf compares the gesture as text whatever type it is stored as.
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
        // Counted after the answer, so only hits from opening the article would count.
        int before = Analytics.getHits().size();
        open(activity, "Cafe de montanha");
        // The article shown, every event it sent has been handled.
        waitForView(WebView.class, activity.getWindow().getDecorView());
        // Runs the queued main-looper work, so a late hit would still be counted before the
        // comparison.
        idle();
        assertEquals(before, Analytics.getHits().size());

        AnalyticsTracker tracker = _graph.get(AnalyticsTracker.class);
        assertFalse(tracker.isOptedIn());
        assertEquals(Boolean.FALSE, _graph.get(PreferencesService.class).getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS));
        // Once declined and stored, the prompt is not asked for again.
        assertFalse(tracker.isOptInDialogRequired());
    }

    @Test
    public void trackingWithoutAnElementSendsNothing() {
        int before = Analytics.getHits().size();
        // Both calls must return without throwing and without adding a hit.
        _graph.get(ArticleEvents.class).trackView(null);
        _graph.get(CollectionEvents.class).trackOpen(null, null);
        idle();
        assertEquals(before, Analytics.getHits().size());
    }

    @Test
    public void theInstallReferrerBroadcastReachesTheAnalyticsLibrary() {
        // setPackage sends the broadcast only to this app's receivers; the referrer must reach the
        // library unchanged.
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
        // The consent prompt is the latest alert right after setup; the title check confirms it is
        // that one.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Help us improve the app", shadowOf(prompt).getTitle().toString());
        // performClick runs the button's listener; idle then lets the work it queued finish.
        prompt.getButton(button).performClick();
        idle();
        return activity;
    }

    private static void waitForHit(String event, int from) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        // Polls for at most 20 seconds, running the looper and sleeping 20 ms between passes.
        while (System.currentTimeMillis() < deadline) {
            idle();
            for (Analytics.Hit hit : Analytics.getHits().subList(from, Analytics.getHits().size())) {
                // For example an ArticleView hit named "Cafe de montanha" matches through
                // dps.event, not through its name.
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
}
