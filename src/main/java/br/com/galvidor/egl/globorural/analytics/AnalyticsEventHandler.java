package br.com.galvidor.egl.globorural.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the AnalyticsEvents sent by AnalyticsTracker to the analytics library. It runs on the main
 * looper, whatever thread sends the first event.
 */
public class AnalyticsEventHandler extends Handler {
    private final AnalyticsTracker _tracker;

    public AnalyticsEventHandler(AnalyticsTracker tracker) {
        super(Looper.getMainLooper());
        _tracker = tracker;
    }

    @Override
    public void handleMessage(Message msg) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
