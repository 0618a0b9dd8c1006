package br.com.galvidor.egl.globorural.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shown while the first collection loads.
 */
public class SplashScreenView extends FrameLayout {

    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called after inflation, once the child views exist.
     */
    public void postConstruct() {
        // The splash covers the collection while it loads, so taps must not reach the views below.
        setClickable(true);
    }
}
