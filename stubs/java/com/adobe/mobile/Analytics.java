// Stand-in for the analytics library's tracking entry point: com.adobe.mobile.Analytics
// (tracking identifier and install referrer).
package com.adobe.mobile;

import android.content.Context;
import android.content.Intent;

public final class Analytics {

    private Analytics() {
    }

    /**
     * Returns the tracking id of this installation, or null when there is none yet.
     */
    public static String getTrackingIdentifier() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Records the install referrer carried by the Play Store broadcast.
     */
    public static void processReferrer(Context context, Intent intent) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
