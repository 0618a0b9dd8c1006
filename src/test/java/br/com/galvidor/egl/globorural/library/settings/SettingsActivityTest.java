/*
 * Drives the settings and acknowledgements screens as Robolectric activities and checks what the
 * reader sees and what their choices change. Rows are found by title: titles reads each Preference
 * in the settings ListView, position looks a title up in that list, and click and checkBox act on
 * that position. Every helper therefore assumes the titles are present and distinct. The first
 * test reaches settings through the collection screen's menu; the others build SettingsActivity
 * directly. Choices made by clicking are checked twice: on a newly built activity, and on newly
 * made AnalyticsTracker and PushService objects that take their state from the graph and its
 * PreferencesService.
 */
package br.com.galvidor.egl.globorural.library.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.push.PushService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import com.adobe.mobile.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void settingsFromTheMenuListTheItemsAndOpenPrivacyPolicyAndAcknowledgements() {
        CollectionActivity collectionActivity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The menu click only records the outgoing intent and does not start the activity. The
        // test builds SettingsActivity from that intent itself.
        assertTrue(shadowOf(collectionActivity).clickMenuItem(R.id.menu_settings));
        Intent settingsIntent = shadowOf(collectionActivity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        DeviceUtils deviceUtils = _graph.get(DeviceUtils.class);
        // Each row's toString joins title and summary, which is why the version rows carry their
        // numbers. Section headers such as General and About appear as rows of their own in the
        // flattened list.
        assertEquals(Arrays.asList("General", "Privacy Policy", "Send usage data", "Notifications", "About",
                "Acknowledgements", "Version " + deviceUtils.getMarketingVersion(), "Build " + deviceUtils.getClientVersion()),
                listedItems(settings));
        // Pins the marketing version reported under test. The expected row above is built from the
        // same call, so without this check it would match any value.
        assertEquals("1.0", deviceUtils.getMarketingVersion());

        // Opening the privacy policy hands the configured page to an outside viewer through a VIEW
        // intent and also records an analytics hit.
        click(settings, "Privacy Policy");
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8080/privacy.html", view.getDataString());
        // Idling the main looper lets queued work, including the analytics hit, run before the
        // hits are read. The newest hit is the last one in the list.
        shadowOf(Looper.getMainLooper()).idle();
        List<Analytics.Hit> hits = Analytics.getHits();
        Analytics.Hit hit = hits.get(hits.size() - 1);
        assertEquals("URLClick", hit.name);
        assertEquals("http://127.0.0.1:8080/privacy.html", hit.contextData.get("dps.rich.url"));

        // Acknowledgements opens the app's own AcknowledgementActivity rather than a VIEW intent.
        click(settings, "Acknowledgements");
        assertEquals(AcknowledgementActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usageTrackingAndPushChoicesAreKeptForTheNextScreenAndStart() {
        // Built without an intent, as on a first visit; in this state both checkboxes start out
        // on.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(checkBox(settings, "Send usage data").isChecked());
        assertTrue(checkBox(settings, "Notifications").isChecked());
        // Each click toggles a CheckBoxPreference, so one click apiece turns both choices off.
        click(settings, "Send usage data");
        click(settings, "Notifications");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(_graph.get(AnalyticsTracker.class).isOptedIn());

        // A new activity reads the stored values again. This shows the choices were saved, not
        // just held by the first screen's views.
        Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(checkBox(again, "Send usage data").isChecked());
        assertFalse(checkBox(again, "Notifications").isChecked());

        // What the next start finds: the stored choices, and no opt-in prompt.
        AnalyticsTracker nextStart = new AnalyticsTracker();
        // Injected the same way as the app's tracker. After setPrivacyStatus(null), the opt-out
        // stored by the click must still hold and no opt-in dialog may be due.
        _graph.inject(nextStart);
        nextStart.setPrivacyStatus(null);
        assertFalse(nextStart.isOptedIn());
        assertFalse(nextStart.isOptInDialogRequired());
        // PushService is built on the same PreferencesService, so a new instance reports the
        // stored notifications choice.
        assertFalse(new PushService(_graph.get(PreferencesService.class)).isUserOptedIn());
    }

    @Test
    public void inPreviewWithoutPrivacyPolicyTheEmptyGeneralSectionIsRemoved() throws Exception {
        // The backdoor JSON turns on preview and empties the privacy policy URL. The list is then
        // left with About and its rows: General and every row under it, usage data and
        // notifications included, are gone. titles is used here, so the version rows appear
        // without their numbers.
        SampleDelivery.setBackdoor("{\"Preview\": true, \"PrivacyPolicyUrl\": \"\"}");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Arrays.asList("About", "Acknowledgements", "Version", "Build"), titles(settings));
    }

    @Test
    public void acknowledgementsShowTheBundledText() {
        Activity acknowledgements = Robolectric.buildActivity(AcknowledgementActivity.class).setup().get();
        assertEquals("Acknowledgements", acknowledgements.getTitle().toString());
        // The opening sentence and the library list must both be present, with no raw <p> tag
        // left, which shows the markup was converted rather than displayed as source.
        String text = ((TextView) acknowledgements.findViewById(R.id.text_view)).getText().toString();
        assertTrue(text, text.startsWith("This app is built with the following open source software"));
        assertTrue(text, text.contains("Dagger, Guava, Jackson, OkHttp, OrmLite and Glide."));
        assertFalse(text, text.contains("<p>"));
    }

    /**
     * The settings rows live in the standard android.R.id.list view. Every helper below reads from
     * it.
     */
    private static ListView list(Activity settings) {
        return (ListView) settings.findViewById(android.R.id.list);
    }

    /**
     * The rows of the settings list: each item's title and summary.
     */
    private static List<String> listedItems(Activity settings) {
        List<String> items = new ArrayList<>();
        ListView list = list(settings);
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i).toString());
        }
        return items;
    }

    /**
     * Casts every row to Preference, headers included, so each index here equals the row's list
     * position.
     */
    private static List<String> titles(Activity settings) {
        List<String> titles = new ArrayList<>();
        ListView list = list(settings);
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((Preference) list.getItemAtPosition(i)).getTitle().toString());
        }
        return titles;
    }

    /**
     * Returns -1 when no row has the given title.
     */
    private static int position(Activity settings, String title) {
        return titles(settings).indexOf(title);
    }

    private static CheckBoxPreference checkBox(Activity settings, String title) {
        return (CheckBoxPreference) list(settings).getItemAtPosition(position(settings, title));
    }

    /**
     * Taps the row with the given title, as the reader does.
     */
    private static void click(Activity settings, String title) {
        ListView list = list(settings);
        int position = position(settings, title);
        // getChildAt counts from the first visible row, so child index and list position match
        // only while the list is scrolled to the top. performItemClick returns true only when a
        // listener handled the tap, and the assertion message names the row that was not handled.
        assertTrue(title, list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position)));
    }
}
