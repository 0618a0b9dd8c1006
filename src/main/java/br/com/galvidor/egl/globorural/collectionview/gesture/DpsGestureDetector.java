package br.com.galvidor.egl.globorural.collectionview.gesture;

import javax.inject.Inject;

/**
 * Turns touch events into the gestures the content views listen for.
 */
public class DpsGestureDetector {

    @Inject
    public DpsGestureDetector() {
    }
}
