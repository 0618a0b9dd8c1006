package br.com.galvidor.egl.globorural.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Remembers the user's choices and the test settings.
 */
@Singleton
public class PreferencesService {

    /**
     * Also the key of the settings screen's usage-tracking checkbox (R.string.pref_track_usage),
     * which stores the reader's choice there.
     */
    public static final String ANALYTICS_USAGE_TRACKING_STATUS = "pref_track_usage";

    private final SharedPreferences _preferences;

    @Inject
    public PreferencesService(Context context) {
        _preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored value, or null when it was never set.
     */
    public Boolean getBoolean(String key) {
        return _preferences.contains(key) ? _preferences.getBoolean(key, false) : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return _preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        _preferences.edit().putBoolean(key, value).apply();
    }
}
