package br.com.galvidor.egl.globorural.collectionview.gesture;

/**
 * A view with a listener for its gestures.
 */
public interface HasOnGestureListener {
    OnGestureListener getOnGestureListener();
}
