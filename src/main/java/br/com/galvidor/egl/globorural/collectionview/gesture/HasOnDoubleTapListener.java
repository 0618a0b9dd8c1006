package br.com.galvidor.egl.globorural.collectionview.gesture;

import android.view.GestureDetector;

/**
 * A view with a listener for its taps and double taps.
 */
public interface HasOnDoubleTapListener {
    GestureDetector.OnDoubleTapListener getOnDoubleTapListener();
}
