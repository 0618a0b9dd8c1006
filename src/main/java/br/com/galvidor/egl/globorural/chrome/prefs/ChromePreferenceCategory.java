package br.com.galvidor.egl.globorural.chrome.prefs;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

/**
 * A settings item inflated from the preferences XML that the chrome settings style is applied to.
 */
public class ChromePreferenceCategory extends PreferenceCategory {

    public ChromePreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
