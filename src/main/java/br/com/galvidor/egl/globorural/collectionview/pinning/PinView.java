package br.com.galvidor.egl.globorural.collectionview.pinning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

/**
 * The pin button of a collection, inflated from {@code R.layout.view_pin_button}.
 */
public class PinView extends FrameLayout {

    private PinManager _pinManager;
    private ThreadUtils _threadUtils;
    private CollectionEvents _collectionEvents;
    private ChromeStyleDescriptor _styleDescriptor;

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands over the dependencies and the style after inflation.
     *
     * @param styleDescriptor may be null
     */
    public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents,
                              ChromeStyleDescriptor styleDescriptor) {
        _pinManager = pinManager;
        _threadUtils = threadUtils;
        _collectionEvents = collectionEvents;
        _styleDescriptor = styleDescriptor;
    }
}
