package br.com.galvidor.egl.globorural.chrome;

import android.app.AlertDialog;
import android.content.Context;

import br.com.galvidor.egl.globorural.utils.FontUtils;

/**
 * An alert dialog builder; the app configures no chrome style, so the descriptor is ignored.
 */
public class ChromeAlertDialog extends AlertDialog.Builder {

    public ChromeAlertDialog(Context context, ChromeStyleDescriptor descriptor, FontUtils fontUtils) {
        super(context);
    }
}
