package br.com.galvidor.egl.globorural.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.provider.Settings;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.articlemodel.parser.OverlayType;
import br.com.galvidor.egl.globorural.chrome.ChromeAlertDialog;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.utils.AlertUtils;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Visitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Only one instance is shared.
 */
@Singleton
public class AnalyticsTracker {
    @Inject
    AlertUtils _alertUtils;
    @Inject
    PreferencesService _preferencesService;
    @Inject
    SettingsService _settingsService;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    DeviceUtils _deviceUtils;

    /**
     * Records where a clicked URL was opened. toString returns the label, so the value stored
     * under "dps.rich.destination" prints as, for example, "InAppViewer".
     */
    public enum UrlDestination {
        IN_APP_VIEWER("InAppViewer"),
        IN_DEVICE_BROWSER("InDeviceBrowser"),
        IN_WEB_VIEWER("InWebViewer");

        private String _destination;

        UrlDestination(String destination) {
            this._destination = destination;
        }

        @Override
        public String toString() {
            return _destination;
        }
    }

    private AnalyticsEventHandler _analyticsHandler;
    private Activity _cachedActivity = null;
    private AlertDialog _alertDialog;
    /**
     * Stays false until setPrivacyStatus runs, so isOptedIn reports opted out before then.
     */
    private boolean _optInStatus = false;
    /**
     * Guarded by _handlerLock. The handler is created on the first event, not at construction.
     */
    private boolean _isHandlerInitialized = false;
    private final Object _handlerLock = new Object();

    @Inject
    public AnalyticsTracker() {
        // Empty constructor is all that's needed
    }

    /**
     * Returns if the application should show prompt to get user consent for tracking
     * <p/>
     * based on the preview mode and the value in the shared preferences.
     *
     * @return true if the opt-in prompt should be shown
     */
    public boolean isOptInDialogRequired() {
        // A missing setting comes back null and counts as disabled. The prompt is needed only
        // while no answer is stored.
        Boolean confStatus = _settingsService.getBoolean("Analytics/ShowOptInDialog");

        boolean analyticsOptInPopupEnabled = (confStatus != null && confStatus);

        // The stored status is only fetched when the popup is enabled and the app is not in preview mode
        return analyticsOptInPopupEnabled && !_settingsService.isPreview()
                && _preferencesService.getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS) == null;
    }

    /**
     * Sets the opt in status.
     *
     * @param optInStatus If user has opted in(Yes / No), this will not be null
     *                    Otherwise this value will be null.
     */
    public void setPrivacyStatus(Boolean optInStatus) {
        // The explicit answer wins, then the stored preference, then the default: off in preview
        // mode, on otherwise.
        if (optInStatus == null) {
            // Fetch the status from the application preferences
            Boolean newOptInStatus = _preferencesService.getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS);

            if (newOptInStatus == null) {
                // If the value is not available, then check if the app is running in preview mode
                if (_settingsService.isPreview()) {
                    // If the app is running in preview mode, disable usage tracking
                    _optInStatus = false;
                } else {
                    // If the app is not running in preview mode, enable usage tracking by default
                    _optInStatus = true;
                }
            } else {
                _optInStatus = newOptInStatus;
            }
        } else {
            // This is a "Do not allow" or "Allow" response
            if (optInStatus) {
                _optInStatus = true;
            } else {
                _optInStatus = false;
            }
        }
        // The resolved status is always forwarded to the library, even when it did not change.
        AnalyticsEvent event = new AnalyticsEvent(AnalyticsEvent.EventType.SET_PRIVACY);
        event.configValue = _optInStatus;
        sendMessageToLibrary(event);
    }

    public boolean isOptedIn() {
        return _optInStatus;
    }

    /**
     * This method is used for showing the opt-in dialog.
     *
     * @param activity This is needed to get the context
     */
    public void showEnableUsageTrackerPrompt(Activity activity) {
        // A new dialog is built when there is none or the activity differs from the one it was
        // built for. Otherwise the existing dialog is shown again if hidden.
        if (_alertDialog == null || (activity != _cachedActivity)) {
            // Dismisses any dialog still held for the previous activity before replacing it.
            dismissEnableUsageTrackerPrompt();
            ChromeAlertDialog builder = _alertUtils.createAlertBuilder();
            builder.setTitle(activity.getResources().getString(R.string.alert_enable_tracking_title));
            builder.setMessage(activity.getResources().getString(R.string.alert_enable_tracking));
            builder.setPositiveButton(R.string.alert_allow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The answer is stored before setPrivacyStatus. Later null lookups then find
                    // it, and isOptInDialogRequired returns false from then on.
                    _preferencesService.setBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS, true);
                    setPrivacyStatus(true);
                }
            });

            builder.setNegativeButton(R.string.alert_do_not_allow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Send the value false
                    _preferencesService.setBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS, false);
                    setPrivacyStatus(false);

                }
            });
            // Back presses do not close the dialog, so the user has to choose one of the two
            // buttons.
            builder.setCancelable(false);
            _alertDialog = builder.show();
            _cachedActivity = activity;
        } else {
            if (!_alertDialog.isShowing()) {
                _alertDialog.show();
            }
        }
    }

    /**
     * Call this method to dismiss the Enable Usage Tracker prompt.
     */
    public void dismissEnableUsageTrackerPrompt() {
        if (_alertDialog != null) {
            _alertDialog.dismiss();
            _alertDialog = null;
        }
    }

    /**
     * Returns the server-side tracking id associated with this device
     *
     * @return String representing the Adobe Tracking marketing cloud ID
     */
    public static String getTrackingIdentifier() {
        String trackingId = Analytics.getTrackingIdentifier();

        // Falls back to the marketing cloud id. The result is null if neither id is available.
        if (trackingId == null) {
            trackingId = Visitor.getMarketingCloudId();
        }

        return trackingId;
    }

    /**
     * Returns an Id for the device.
     * In preflight mode Android's ID is used. Otherwise the tracking identifier is used,
     * falling back to Android's ID if it is null.
     *
     * @return String identifying the device
     */
    public String getDeviceId() {
        String deviceId;
        // Preflight always uses ANDROID_ID and ignores the tracking identifier.
        if (MainApplication.isPreflight()) {
            deviceId = Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            deviceId = getTrackingIdentifier();

            if (deviceId == null) {
                deviceId = Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }

    /**
     * This method is used to set the push identifier for the analytics library
     */
    public void setPushIdentifier(String pushId) {
        AnalyticsEvent event = new AnalyticsEvent(AnalyticsEvent.EventType.SET_PUSH_IDENTIFIER);
        event.pushIdentifier = pushId;
        sendMessageToLibrary(event);
    }

    /**
     * This method is used to track user actions like card touch, url click etc
     */
    public void trackAction(String actionEventName, Map<String, Object>... actionData) {
        Map<String, Object> data = combineMetrics(actionData);
        // data is null only when the varargs array itself is null. Passing no maps gives an empty
        // map.
        sendMessageToLibrary(new AnalyticsEvent(AnalyticsEvent.EventType.ACTION, actionEventName, data));
    }

    /**
     * This method is used to track state change actions like card scroll etc
     */
    public void trackState(String stateEventName, String pageName, Map<String, Object>... stateData) {
        Map<String, Object> data = combineMetrics(stateData);
        // These are set after the merge, so they override any caller-supplied values under the
        // same keys.
        data.put("dps.state", stateEventName);
        data.put("dps.event", stateEventName);
        sendMessageToLibrary(new AnalyticsEvent(AnalyticsEvent.EventType.STATE, stateEventName, data, pageName));
    }

    /**
     * This method is used to track media actions like audio/video elements.
     */
    public void trackMedia(String mediaEventName, Map<String, Object>... mediaData) {
        Map<String, Object> data = combineMetrics(mediaData);
        sendMessageToLibrary(new AnalyticsEvent(AnalyticsEvent.EventType.MEDIA, mediaEventName, data));
    }

    public void trackApplicationLaunched(Context context) {
        AnalyticsEvent event = new AnalyticsEvent(AnalyticsEvent.EventType.APP_LAUNCH);
        event.context = context;
        sendMessageToLibrary(event);
    }

    public void onActivityResume(Activity activity) {
        AnalyticsEvent event = new AnalyticsEvent(AnalyticsEvent.EventType.APP_RESUME);
        event.activity = activity;
        sendMessageToLibrary(event);
    }

    public void onActivityPause() {
        AnalyticsEvent event = new AnalyticsEvent(AnalyticsEvent.EventType.APP_PAUSE);
        sendMessageToLibrary(event);
    }

    /**
     * This method is used to send the clicked URL and its destination for tracking purposes
     */
    public void trackURLClick(String clickUrl, UrlDestination urlDestination, Map<String, Object>... urlData) {
        Map<String, Object> data = combineMetrics(urlData);
        // Calling with no maps, or only empty ones, yields an empty map, which gets the default
        // type as a null array does.
        if (data == null || data.isEmpty()) {
            data = new ConcurrentHashMap<>();
            // If there is no data passed, add a default type set to "application"
            data.put("dps.rich.type", OverlayType.APPLICATION);
        }
        // Add the URL and the destination
        data.put("dps.rich.url", clickUrl);
        // The enum object itself is stored, and its toString gives the label.
        data.put("dps.rich.destination", urlDestination);
        // Sending the action
        trackAction("URLClick", data);
    }

    // ------ PRIVATE METHODS ----------- //

    private void sendMessageToLibrary(AnalyticsEvent event) {
        synchronized (_handlerLock) {
            // The check and the creation share one lock, so concurrent first events create only
            // one handler.
            if (!_isHandlerInitialized) {
                _analyticsHandler = new AnalyticsEventHandler(this);
                _isHandlerInitialized = true;
            }
        }

        // Network state and orientation are captured when the event is sent, not when the handler
        // processes it.
        event.addNetwork(_networkUtils.isOnline());
        event.addOrientation(_deviceUtils.getCurrentOrientation());

        // Send the message to the analytics library for tracking
        if (event.eventData != null) {
            DpsLog.d(DpsLogCategory.ANALYTICS, "Sending event to the library: eventType:%s, eventName:%s, data:%s", event.type, event.eventName, event.eventData.toString());
        } else {
            DpsLog.d(DpsLogCategory.ANALYTICS, "Sending event to the library: eventType:%s, eventName:%s with No Data", event.type, event.eventName);
        }
        Message msg = new Message();
        msg.what = 1;
        // The handler receives the event as the message object.
        msg.obj = event;

        _analyticsHandler.sendMessage(msg);
    }

    /**
     * Merges the maps left to right into a new ConcurrentHashMap, so a later map overrides earlier
     * keys: {a=1} then {a=2} gives {a=2}. A null array returns null, and no maps returns an empty
     * map. ConcurrentHashMap rejects null keys and values, so every entry must be non-null.
     */
    public static Map<String, Object> combineMetrics(Map<String, Object>... metricsMap) {
        Map<String, Object> combinedMap = null;
        if (metricsMap != null) {
            combinedMap = new ConcurrentHashMap<>();
            for (Map<String, Object> map : metricsMap) {
                combinedMap.putAll(map);
            }
        }
        return combinedMap;
    }
}
