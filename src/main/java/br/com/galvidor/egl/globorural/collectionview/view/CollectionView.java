package br.com.galvidor.egl.globorural.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the collection fragment's layout.
 */
public class CollectionView extends FrameLayout {

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
