package br.com.galvidor.egl.globorural.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

/**
 * One message from AnalyticsTracker to AnalyticsEventHandler. Only the fields of its type are set.
 */
public class AnalyticsEvent {

    public enum EventType {
        SET_PRIVACY,
        SET_PUSH_IDENTIFIER,
        ACTION,
        STATE,
        MEDIA,
        APP_LAUNCH,
        APP_RESUME,
        APP_PAUSE
    }

    public EventType type;
    public String eventName;
    /**
     * Null for the events that carry no data (privacy, push id, lifecycle).
     */
    public Map<String, Object> eventData;
    public String pageName;
    public boolean configValue;
    public String pushIdentifier;
    public Context context;
    public Activity activity;

    public AnalyticsEvent(EventType type) {
        this.type = type;
    }

    public AnalyticsEvent(EventType type, String eventName, Map<String, Object> eventData) {
        this.type = type;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public AnalyticsEvent(EventType type, String eventName, Map<String, Object> eventData, String pageName) {
        this.type = type;
        this.eventName = eventName;
        this.eventData = eventData;
        this.pageName = pageName;
    }

    /**
     * Adds the network state to the event data.
     */
    public void addNetwork(boolean isOnline) {
        if (eventData != null) {
            eventData.put("dps.network", isOnline ? "online" : "offline");
        }
    }

    /**
     * Adds the device orientation to the event data.
     */
    public void addOrientation(int orientation) {
        if (eventData != null) {
            eventData.put("dps.orientation", orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        }
    }
}
