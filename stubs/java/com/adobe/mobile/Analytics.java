// Stand-in for the analytics library's tracking entry point: com.adobe.mobile.Analytics
// (privacy status, tracked actions, tracking identifier and install referrer). Each hit is logged
// and kept in a list the program can read back; hits are dropped while the reader is opted out. The
// tracking identifier is one it generated once.
package com.adobe.mobile;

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
     * One hit sent to the analytics server: its name and context data.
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
        if (!_optedIn) {
            Log.i(TAG, "dropped (opted out): " + action);
            return;
        }
        Log.i(TAG, "action " + action + " " + contextData);
        _hits.add(new Hit(action, contextData == null ? null : new HashMap<>(contextData)));
    }

    /**
     * The hits recorded so far, oldest first.
     */
    public static List<Hit> getHits() {
        return new ArrayList<>(_hits);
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
     * Records the install referrer carried by the Play Store broadcast.
     */
    public static void processReferrer(Context context, Intent intent) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
