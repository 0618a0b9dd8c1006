package br.com.galvidor.egl.globorural.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A browse page card showing an image.
 */
public class ImageCardView extends FrameLayout {

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
