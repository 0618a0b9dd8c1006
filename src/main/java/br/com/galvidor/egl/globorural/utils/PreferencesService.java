package br.com.galvidor.egl.globorural.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Remembers the user's choices and the test settings.
 */
@Singleton
public class PreferencesService {

    public static final String ANALYTICS_USAGE_TRACKING_STATUS = "AnalyticsUsageTrackingStatus";

    @Inject
    public PreferencesService() {
    }

    /**
     * The stored value, or null when it was never set.
     */
    public Boolean getBoolean(String key) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setBoolean(String key, boolean value) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
