package br.com.galvidor.egl.globorural.chrome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.utils.FontUtils;

/**
 * A text view that takes a chrome style.
 */
public class ChromeTextView extends TextView {

    public ChromeTextView(Context context) {
        super(context);
    }

    public ChromeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The app configures no chrome style, so the text keeps the platform look.
     */
    public void setCustomStyle(ChromeStyleDescriptor descriptor, FontUtils fontUtils) {
    }
}
