package br.com.galvidor.egl.globorural.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.collectionview.gesture.DpsGestureDetector;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory;

import javax.inject.Inject;

/**
 * Scrolls its content horizontally and vertically. Built by inflation (R.layout.view_scrollview2d),
 * so it injects itself.
 */
public class ScrollView2D extends FrameLayout {
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    DpsGestureDetector _gestureDetector;
    @Inject
    ScrollerFactory _scrollerFactory;

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }
}
