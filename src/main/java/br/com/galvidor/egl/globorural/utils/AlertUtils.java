package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.chrome.ChromeAlertDialog;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;

import javax.inject.Inject;

/**
 * Builds alert dialogs styled like the rest of the app's chrome.
 */
public class AlertUtils {

    private final ChromeCustomization _chromeCustomization;
    private final FontUtils _fontUtils;

    @Inject
    public AlertUtils(ChromeCustomization chromeCustomization, FontUtils fontUtils) {
        _chromeCustomization = chromeCustomization;
        _fontUtils = fontUtils;
    }

    /**
     * A chrome-styled alert builder on the current foreground activity.
     */
    public ChromeAlertDialog createAlertBuilder() {
        return new ChromeAlertDialog(MainApplication.getCurrentActivity(),
                _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE), _fontUtils);
    }
}
