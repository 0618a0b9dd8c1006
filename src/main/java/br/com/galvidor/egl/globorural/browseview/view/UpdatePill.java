package br.com.galvidor.egl.globorural.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tells the reader that an update of the content is available.
 */
public class UpdatePill extends FrameLayout {

    public UpdatePill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
