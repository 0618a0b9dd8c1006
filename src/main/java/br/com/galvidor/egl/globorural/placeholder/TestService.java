/*
 * A foreground service that shows which TestSetting flags are on in an ongoing notification and
 * lets intents switch them. Each start intent's action is matched against the TestSetting constant
 * names, and the matching flag is stored in PreferencesService under that setting's name field.
 * updateNotification then rebuilds the notification from the stored flags, or stops the service
 * when none is on. updateTestServiceNotification sends an intent with no action, which changes no
 * flag and only refreshes the notification.
 */
package br.com.galvidor.egl.globorural.placeholder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TestService extends Service {

    @Inject PreferencesService _preferencesService;

    private NotificationCompat.Builder _notificationBuilder = null;

    /**
     * Injection happens in the constructor, so _preferencesService is already set when onCreate or
     * onStartCommand reads it.
     */
    public TestService(){
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    public static void updateTestServiceNotification() {
        Intent intent = new Intent();
        intent.setClassName(MainApplication.getAppContext().getPackageName(), TestService.class.getCanonicalName());
        MainApplication.getApplication().startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DpsLog.i(DpsLogCategory.TEST, "Test service %d created.", this.hashCode());

        // create the builder and set some basics
        _notificationBuilder = new NotificationCompat.Builder(this);
        // The builder is kept in a field and reused, so each updateNotification call changes only
        // the title, text, style, count and intent on top of these fixed settings.
        _notificationBuilder.setOngoing(true);
        _notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        _notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        _notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        _notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_warning);
        _notificationBuilder.setTicker("");

        // build the service notification
        updateNotification();

        // run in the foreground with the notification
        startForeground(7357, _notificationBuilder.build());
    }

    private void updateNotification() {

        // get the test states
        List<String> testStrings = new ArrayList<String>();
        // Settings are read in enum declaration order, with false as the default for a missing
        // preference, so that order decides which setting becomes the title.
        for (TestSetting testSetting : TestSetting.values()) {
            if (_preferencesService.getBoolean(testSetting.name, false)) {
                testStrings.add(testSetting.toString());
            }
        }
        if (testStrings.isEmpty()) {
            DpsLog.i(DpsLogCategory.TEST, "Test service action data is empty. Removing notification.");
            stopSelf();
        } else {

            // create the style
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setSummaryText("Test Settings");

            // first enabled setting is the title, the rest are inbox lines
            _notificationBuilder.setContentText("Swipe Down...");
            // Example: with FILL_SCREEN and AUTO_APPLY_UPDATE on, the title is 'FILL_SCREEN', the
            // inbox holds one line, 'AUTO_APPLY_UPDATE', and the number is 2. The texts are the
            // enum constant names, not the preference keys.
            _notificationBuilder.setContentTitle(testStrings.get(0));
            for (int i = 1; i < testStrings.size(); ++i) {
                inboxStyle.addLine(testStrings.get(i));
            }
            _notificationBuilder.setStyle(inboxStyle);
            _notificationBuilder.setNumber(testStrings.size());

            // configure for TestActivity access
            Intent notificationIntent = new Intent();
            notificationIntent.setClassName(MainApplication.getAppContext().getPackageName(), TestActivity.class.getCanonicalName());
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            _notificationBuilder.setContentIntent(contentIntent);

            // notify manager and show the changes made
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Using the same id that startForeground got replaces the foreground notification in
            // place.
            notificationManager.notify(7357, _notificationBuilder.build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // not used
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // get the action and data
        String action = intent.getAction();
        String data = intent.getDataString();
        DpsLog.i(DpsLogCategory.TEST, "TestService action \"%s\", data \"%s\"", action, data);

        // match up to enum to set
        boolean success = false;
        for (TestSetting testSetting : TestSetting.values()) {
            // The action is compared with the constant's toString, e.g. 'ENABLE_PEEKABOO_VIEW',
            // while the preference key is its name field, e.g. 'EnablePeekabooView'. A null action
            // matches nothing.
            if (testSetting.toString().equals(action)) {
                boolean prev = _preferencesService.getBoolean(testSetting.name, false);
                // When data is present it is parsed by Boolean.parseBoolean, so only 'true' in any
                // letter case gives true and any other text gives false. With no data, the stored
                // value is flipped.
                boolean value = (data != null) ? Boolean.parseBoolean(data) : !prev;
                _preferencesService.setBoolean(testSetting.name, value);
                success = true;
                break;
            }
        }
        if (!success) {
            DpsLog.i(DpsLogCategory.TEST, "Unhandled setting \"%s\"", action);
        }

        // update the notification
        updateNotification();

        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // its process is killed, so intent.getAction above is always called on a real intent.
        return START_NOT_STICKY;
    }

}
