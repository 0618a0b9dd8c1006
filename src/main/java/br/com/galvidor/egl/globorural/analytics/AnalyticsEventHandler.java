/*
 * Routes each AnalyticsEvent by its type to one static call of the analytics library. Privacy and
 * push-id events pass their single field, action and media events send the name with the data, and
 * state events send the page name. Lifecycle events pass the context or the activity. Because the
 * handler is bound to the main looper, every library call runs on the main thread.
 */
package br.com.galvidor.egl.globorural.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.adobe.mobile.Analytics;

/**
 * Hands the AnalyticsEvents sent by AnalyticsTracker to the analytics library. It runs on the main
 * looper, whatever thread sends the first event.
 */
public class AnalyticsEventHandler extends Handler {

    public AnalyticsEventHandler(AnalyticsTracker tracker) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is expected to carry an AnalyticsEvent in obj; any other object fails this
        // cast.
        AnalyticsEvent event = (AnalyticsEvent) msg.obj;
        switch (event.type) {
            case SET_PRIVACY:
                Analytics.setPrivacyStatus(event.configValue);
                break;
            case SET_PUSH_IDENTIFIER:
                Analytics.setPushIdentifier(event.pushIdentifier);
                break;
            case ACTION:
            case MEDIA:
                Analytics.trackAction(event.eventName, event.eventData);
                break;
            case STATE:
                Analytics.trackState(event.pageName, event.eventData);
                break;
            case APP_LAUNCH:
                Analytics.setContext(event.context);
                break;
            case APP_RESUME:
                Analytics.collectLifecycleData(event.activity);
                break;
            case APP_PAUSE:
                Analytics.pauseCollectingLifecycleData();
                break;
        }
    }
}
