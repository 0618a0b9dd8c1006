// Stand-in for the analytics library's tracking entry point: com.adobe.mobile.Analytics
// (privacy status, tracked actions and states, push identifier, application context and lifecycle,
// tracking identifier and install referrer). Each hit is logged and kept in a list the program can
// read back; hits are dropped while the reader is opted out. The tracking identifier is one it
// generated once; the install referrer is kept as received.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Analytics {

    /**
     * One hit sent to the analytics server: its name (the action, or the state's page name) and
     * context data.
     */
    public static final class Hit {
        public final String name;
        public final Map<String, Object> contextData;

        Hit(String name, Map<String, Object> contextData) {
            this.name = name;
            this.contextData = contextData;
        }
    }

    private static final String TAG = "Analytics";
    private static final List<Hit> _hits = new ArrayList<>();
    private static boolean _optedIn = false;
    private static String _trackingIdentifier = null;
    private static String _referrer = null;

    private Analytics() {
    }

    /**
     * Opted out, the hits that follow are dropped.
     */
    public static void setPrivacyStatus(boolean optedIn) {
        _optedIn = optedIn;
        Log.i(TAG, "privacy status: " + (optedIn ? "opted in" : "opted out"));
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        record("action", action, contextData);
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        record("state", state, contextData);
    }

    private static synchronized void record(String kind, String name, Map<String, Object> contextData) {
        if (!_optedIn) {
            Log.i(TAG, "dropped (opted out): " + kind + " " + name);
            return;
        }
        Log.i(TAG, kind + " " + name + " " + contextData);
        _hits.add(new Hit(name, contextData == null ? null : new HashMap<>(contextData)));
    }

    /**
     * The hits recorded so far, oldest first.
     */
    public static synchronized List<Hit> getHits() {
        return new ArrayList<>(_hits);
    }

    /**
     * The device's push token.
     */
    public static void setPushIdentifier(String pushIdentifier) {
        Log.i(TAG, "push identifier: " + pushIdentifier);
    }

    /**
     * The application the library works for; given once at launch.
     */
    public static void setContext(Context context) {
        Log.i(TAG, "context: " + context.getPackageName());
    }

    /**
     * An activity of the application came to the foreground.
     */
    public static void collectLifecycleData(Activity activity) {
        Log.i(TAG, "lifecycle resumed: " + activity.getClass().getSimpleName());
    }

    /**
     * The activity in the foreground went to the background.
     */
    public static void pauseCollectingLifecycleData() {
        Log.i(TAG, "lifecycle paused");
    }

    /**
     * Returns the tracking id of this installation, or null when there is none yet. It is generated
     * once, when first asked for.
     */
    public static synchronized String getTrackingIdentifier() {
        if (_trackingIdentifier == null) {
            _trackingIdentifier = UUID.randomUUID().toString();
        }
        return _trackingIdentifier;
    }

    /**
     * Records the install referrer carried by the Play Store broadcast (its "referrer" extra).
     */
    public static void processReferrer(Context context, Intent intent) {
        _referrer = intent.getStringExtra("referrer");
        Log.i(TAG, "install referrer: " + _referrer);
    }

    /**
     * The install referrer received, or null when none was.
     */
    public static String getReferrer() {
        return _referrer;
    }
}
