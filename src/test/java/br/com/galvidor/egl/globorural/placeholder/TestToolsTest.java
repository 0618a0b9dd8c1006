/*
 * Tests the test-setting tools. TestService takes an intent whose action is a TestSetting name and
 * whose data is "true" or "false". It stores that value as a boolean preference under the
 * setting's name. While some setting is on, it posts notification 7357, which opens TestActivity;
 * with none on, it stops itself. TestActivity lists the settings by ordinal, and a click toggles
 * one and starts TestService to refresh the notification. The MemoryManager reads the same
 * preference.
 */
package br.com.galvidor.egl.globorural.placeholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TestToolsTest {

    private final Application _app = RuntimeEnvironment.getApplication();
    /**
     * Its Robolectric shadow exposes the notifications posted during a test.
     */
    private final NotificationManager _notificationManager = (NotificationManager) _app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static ServiceController<TestService> runService(Intent intent) {
        // startCommand with flags 0 and start id 1 hands the intent to the service as a system
        // start would.
        return Robolectric.buildService(TestService.class, intent).create().startCommand(0, 1);
    }

    private boolean stored(TestSetting testSetting) {
        // Reads through the app's PreferencesService, defaulting to false when the setting was
        // never stored.
        return MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).getBoolean(testSetting.name, false);
    }

    @Test
    public void settingActionWithTrueIsStoredAndItsNotificationOpensTheTestScreen() {
        runService(new Intent(TestSetting.SKIP_COLLECTION_BROWSE_PAGE.toString(), Uri.parse("true")));

        assertTrue(stored(TestSetting.SKIP_COLLECTION_BROWSE_PAGE));
        Notification notification = shadowOf(_notificationManager).getNotification(7357);
        assertEquals("SKIP_COLLECTION_BROWSE_PAGE", shadowOf(notification).getContentTitle().toString());
        // The notification's pending intent must target TestActivity.
        assertEquals(TestActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void clickInTheTestScreenTogglesTheSettingAndUpdatesTheNotification() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // Rows follow enum order, so a setting's row position is its ordinal.
        int position = TestSetting.SIMULATE_LOW_MEMORY_CONDITION.ordinal();

        list.performItemClick(null, position, position);
        assertTrue(stored(TestSetting.SIMULATE_LOW_MEMORY_CONDITION));
        assertTrue(list.isItemChecked(position));
        // The click does not post the notification itself; it starts TestService, and the test
        // runs that intent to see the update.
        Intent update = shadowOf(_app).getNextStartedService();
        assertEquals(TestService.class.getName(), update.getComponent().getClassName());
        ServiceController<TestService> service = runService(update);
        assertEquals("SIMULATE_LOW_MEMORY_CONDITION", shadowOf(shadowOf(_notificationManager).getNotification(7357)).getContentTitle().toString());

        // Switching the only enabled setting off again stops the service.
        list.performItemClick(null, position, position);
        assertFalse(stored(TestSetting.SIMULATE_LOW_MEMORY_CONDITION));
        assertFalse(list.isItemChecked(position));
        // Redelivers the controller's intent with start id 2; with no setting on now, the service
        // stops itself.
        service.startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theLowMemorySettingSetThroughTheServiceIsTheOneTheMemoryManagerActsOn() {
        runService(new Intent(TestSetting.SIMULATE_LOW_MEMORY_CONDITION.toString(), Uri.parse("true")));

        // With simulated low memory on, the check reports low memory even for an amount of 0.
        assertTrue(MainApplication.getApplication().getApplicationGraph().get(MemoryManager.class).isLowOnMemoryFor(0));
    }

    @Test
    public void noSettingEnabledStopsTheServiceAndPostsNothing() {
        // FILL_SCREEN set to false, with no other setting on.
        ServiceController<TestService> service = runService(new Intent(TestSetting.FILL_SCREEN.toString(), Uri.parse("false")));

        assertFalse(stored(TestSetting.FILL_SCREEN));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // After destroy, no notification 7357 may remain.
        service.destroy();
        assertNull(shadowOf(_notificationManager).getNotification(7357));
    }
}
