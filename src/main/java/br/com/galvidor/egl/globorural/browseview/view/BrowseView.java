package br.com.galvidor.egl.globorural.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the cards of a collection's browse page.
 */
public class BrowseView extends FrameLayout {

    public BrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
