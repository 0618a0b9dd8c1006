/*
 * An injectable singleton that hands callers a new OverScroller bound to the given Context on each
 * call, so scrollers can be obtained through injection.
 */
package br.com.galvidor.egl.globorural.utils.factories;

import android.content.Context;
import android.widget.OverScroller;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScrollerFactory {
    @Inject
    public ScrollerFactory() {
    }

    /**
     * Creates an instance of {@link OverScroller}.
     */
    public OverScroller createOverScroller(Context context) {
        return new OverScroller(context);
    }
}
