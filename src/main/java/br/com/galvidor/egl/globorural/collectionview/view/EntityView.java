package br.com.galvidor.egl.globorural.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows one element of a collection; the browse view container is one.
 */
public class EntityView extends FrameLayout {

    public EntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
