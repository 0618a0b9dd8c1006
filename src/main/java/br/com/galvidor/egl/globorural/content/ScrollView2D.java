/*
 * Lets a single child larger than the view be dragged and flung both ways, and hands confirmed
 * single taps to the content under the finger. The injected gesture detector feeds the listener,
 * which scrolls on drags, starts flings on the shared OverScroller and dispatches taps.
 * computeScroll then steps a fling each frame. Every offset passes through scrollTo's clamp.
 */
package br.com.galvidor.egl.globorural.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.collectionview.gesture.DpsGestureDetector;
import br.com.galvidor.egl.globorural.collectionview.gesture.HasOnDoubleTapListener;
import br.com.galvidor.egl.globorural.collectionview.gesture.OnGestureListener;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory;

import javax.inject.Inject;

/**
 * Scrolls its content horizontally and vertically. Built by inflation (R.layout.view_scrollview2d),
 * so it injects itself. Its content keeps its own size; a single tap goes to the content view under
 * it that listens for taps.
 */
public class ScrollView2D extends FrameLayout {
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    DpsGestureDetector _gestureDetector;
    @Inject
    ScrollerFactory _scrollerFactory;

    private final OverScroller _scroller;

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must come first: the next two lines use the injected scroller factory and
        // gesture detector.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _scroller = _scrollerFactory.createOverScroller(context);
        // The listener field is already set here, since field initializers run before the
        // constructor body.
        _gestureDetector.setListener(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return _gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Scrolls within the content's bounds.
     */
    @Override
    public void scrollTo(int x, int y) {
        // e.g. a child 1000 wide in a view 400 wide allows 0 to 600, so scrollTo(700, -5) lands on
        // (600, 0); drags through scrollBy are clamped the same way.
        super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    public void computeScroll() {
        if (_scroller.computeScrollOffset()) {
            scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
            // Each frame asks for another until the fling ends.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Unspecified specs let the child take its own size instead of the view's, which is what
        // leaves room to scroll.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private int getMaxScrollX() {
        // Only the first child counts; with none there is nothing to scroll.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private int getMaxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
    }

    /**
     * Hands the tap at (x, y), in the group's coordinates, to the innermost view under it that
     * listens for taps.
     */
    private static boolean dispatchSingleTap(ViewGroup group, float x, float y, MotionEvent event) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            // Converts into the child's coordinates: a tap at x 100 in a group scrolled by 300,
            // over a child whose left is 250, lands at 150 in the child.
            float childX = x + group.getScrollX() - child.getLeft();
            float childY = y + group.getScrollY() - child.getTop();
            if (childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) {
                continue;
            }
            // Descendants are asked first, so the innermost listener wins over an enclosing one.
            if (child instanceof ViewGroup && dispatchSingleTap((ViewGroup) child, childX, childY, event)) {
                return true;
            }
            if (child instanceof HasOnDoubleTapListener) {
                // A listening child ends the search with its own answer; siblings underneath are
                // not tried even when it declines.
                return ((HasOnDoubleTapListener) child).getOnDoubleTapListener().onSingleTapConfirmed(event);
            }
        }
        return false;
    }

    private final OnGestureListener.SimpleOnGestureListener _gestureListener = new OnGestureListener.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            _scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollBy(Math.round(distanceX), Math.round(distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are negated because the offset moves against the finger; the scroller
            // keeps to the same bounds as scrollTo.
            _scroller.fling(getScrollX(), getScrollY(), -Math.round(velocityX), -Math.round(velocityY),
                    0, getMaxScrollX(), 0, getMaxScrollY());
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return dispatchSingleTap(ScrollView2D.this, e.getX(), e.getY(), e);
        }
    };
}
