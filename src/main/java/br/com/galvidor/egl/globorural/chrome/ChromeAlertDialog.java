package br.com.galvidor.egl.globorural.chrome;

import android.app.AlertDialog;
import android.content.Context;

import br.com.galvidor.egl.globorural.utils.FontUtils;

/**
 * An alert dialog builder that carries a chrome style; the descriptor may be null.
 */
public class ChromeAlertDialog extends AlertDialog.Builder {

    private final ChromeStyleDescriptor _descriptor;
    private final FontUtils _fontUtils;

    public ChromeAlertDialog(Context context, ChromeStyleDescriptor descriptor, FontUtils fontUtils) {
        super(context);
        _descriptor = descriptor;
        _fontUtils = fontUtils;
    }
}
