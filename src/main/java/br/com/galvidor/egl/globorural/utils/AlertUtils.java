package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.chrome.ChromeAlertDialog;

import javax.inject.Inject;

/**
 * Builds alert dialogs styled like the rest of the app's chrome.
 */
public class AlertUtils {
    @Inject
    public AlertUtils() {
    }

    /**
     * A chrome-styled alert builder on the current foreground activity.
     */
    public ChromeAlertDialog createAlertBuilder() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
