package br.com.galvidor.egl.globorural.collectionview.gesture;

import android.view.GestureDetector;

/**
 * Listens for the gestures on a content view.
 */
public interface OnGestureListener extends GestureDetector.OnGestureListener {

    /**
     * Does nothing for each gesture; subclasses override the ones they handle, double taps
     * included.
     */
    class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener implements OnGestureListener {
    }
}
