package br.com.galvidor.egl.globorural.chrome.prefs;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A settings item inflated from the preferences XML that the chrome settings style is applied to.
 */
public class ChromeListPreference extends ListPreference {

    public ChromeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
