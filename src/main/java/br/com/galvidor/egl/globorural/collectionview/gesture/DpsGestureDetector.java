package br.com.galvidor.egl.globorural.collectionview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Turns touch events into the gestures the content views listen for.
 */
public class DpsGestureDetector {

    private GestureDetector _detector;

    @Inject
    public DpsGestureDetector() {
    }

    /**
     * The listener gets the gestures, double taps too when it listens for them.
     */
    public void setListener(Context context, GestureDetector.OnGestureListener listener) {
        _detector = new GestureDetector(context, listener);
    }

    /**
     * @return true when the listener consumed the event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return _detector.onTouchEvent(event);
    }
}
