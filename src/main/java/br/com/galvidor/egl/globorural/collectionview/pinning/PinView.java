/*
 * Shows a collection's pin state as a text label and turns taps into pin or unpin requests to the
 * shared PinManager. PinManager owns the operations; this view subscribes _operationHandler to the
 * progress and removed signals of whichever one it watches, and refreshes the label on the UI
 * thread. postConstruct must come first, then setCollection, because taps and updates read
 * _collection. A pin started by a tap also gets _pinEndedHandler, which records how that pin
 * ended.
 */
package br.com.galvidor.egl.globorural.collectionview.pinning;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

/**
 * The pin button of a collection, inflated from {@code R.layout.view_pin_button}. It shows whether
 * the collection is saved for offline reading, or the progress while it is saved; a tap saves it
 * (again, after an error) or, while it is saved or being saved, unpins it.
 */
public class PinView extends FrameLayout {

    /**
     * These three are null until postConstruct runs.
     */
    private PinManager _pinManager;
    private ThreadUtils _threadUtils;
    private CollectionEvents _collectionEvents;

    /**
     * Set by setCollection. _collection is the element's content element, cast to
     * FilteredCollection.
     */
    private CollectionElement _collectionElement;
    private FilteredCollection _collection;

    /**
     * A single instance, reused for every update posted to the UI thread.
     */
    private final Runnable _update = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    /**
     * Shows the progress and the end of the operations this view watches.
     */
    private final Signal.Handler<Operation<OperationProgress>> _operationHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            // A finished operation is unsubscribed from both signals so it stops calling back into
            // this view. It still posts one last update so the label shows the end state.
            if (operation.isDone()) {
                operation.getProgressSignal().remove(this);
                operation.getRemovedSignal().remove(this);
            }
            // update changes a TextView, so it runs through ThreadUtils on the UI thread.
            _threadUtils.runOnUiThread(_update);
        }
    };

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands over the dependencies after inflation.
     *
     * @param styleDescriptor ignored: the app configures no chrome style
     */
    public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents,
                              ChromeStyleDescriptor styleDescriptor) {
        // Must run before setCollection, which already asks the pin manager for a running pin.
        _pinManager = pinManager;
        _threadUtils = threadUtils;
        _collectionEvents = collectionEvents;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTap();
            }
        });
    }

    /**
     * Makes the button the one of the collection the element shows.
     */
    public void setCollection(CollectionElement collectionElement) {
        _collectionElement = collectionElement;
        _collection = (FilteredCollection) collectionElement.getContentElement();
        // Reattaches to a pin that is already running, for example one started before this view
        // existed. getPinOperation returns null for finished pins, so only running ones are
        // watched.
        Operation<OperationProgress> pin = _pinManager.getPinOperation(_collection);
        if (pin != null) {
            watch(pin);
        }
        update();
    }

    /**
     * Tracks how a pin the reader started ended: saved, or failed (a cancel is tracked at the tap).
     */
    private final Signal.Handler<Operation<OperationProgress>> _pinEndedHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            // A collection in the PINNED state counts as a completed download whatever the
            // operation's state. Otherwise, a FAILED operation or PINNED_WITH_ERROR counts as an
            // error, and any other end is not tracked here.
            if (_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
                _collectionEvents.trackDownloadCompleteByPinning(_collection);
            } else if (operation.getState() == OperationState.FAILED
                    || _collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
                _collectionEvents.trackDownloadTerminatedByError(_collection);
            }
        }
    };

    private void onTap() {
        // Unpins when a pin is running or the collection is already saved. Otherwise the tap
        // starts a pin, which also covers retrying after PINNED_WITH_ERROR.
        if (_pinManager.getPinOperation(_collection) != null || _collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
            // A cancellation is tracked only when a running pin is stopped, not when a saved
            // collection is removed.
            if (_pinManager.getPinOperation(_collection) != null) {
                _collectionEvents.trackDownloadTerminatedByUserCancellation(_collection);
            }
            // unpinCollection cancels any running pin first. The returned unpin operation is
            // watched so the label follows it.
            watch(_pinManager.unpinCollection(_collection));
        } else {
            _collectionEvents.trackDownloadStart(_collection);
            // No pin runs in this branch, so the manager starts a new one.
            Operation<OperationProgress> pin = _pinManager.pinCollection(_collectionElement, _collection, false);
            // Only pins started by a tap get the end tracker, so reattached pins are not tracked
            // twice.
            pin.getRemovedSignal().add(_pinEndedHandler);
            watch(pin);
        }
        // Refreshes at once, so the label changes without waiting for the first signal.
        update();
    }

    private void watch(Operation<OperationProgress> operation) {
        operation.getProgressSignal().add(_operationHandler);
        operation.getRemovedSignal().add(_operationHandler);
        // An operation that finished before the subscription will not dispatch again, so the
        // handler is called directly, which also unsubscribes it.
        if (operation.isDone()) {
            _operationHandler.onDispatch(operation);
        }
    }

    private void update() {
        Operation<OperationProgress> pin = _pinManager.getPinOperation(_collection);
        String label;
        if (pin != null) {
            OperationProgress progress = pin.getProgress();
            // With no progress, or a maximum of 0, the plain saving label avoids a meaningless
            // percentage. Otherwise, for example, getProgressPercent 0.375 becomes 38.
            label = progress == null || progress.getMaxProgress() == 0 ? getContext().getString(R.string.pin_saving)
                    : getContext().getString(R.string.pin_saving_progress, Math.round(progress.getProgressPercent() * 100));
        } else if (_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
            // A running pin takes precedence over the saved state, and the saved state over the
            // error state. With none of them, the label offers to save.
            label = getContext().getString(R.string.pin_saved);
        } else if (_collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
            label = getContext().getString(R.string.pin_failed);
        } else {
            label = getContext().getString(R.string.pin_save);
        }
        getLabel().setText(label);
    }

    private TextView getLabel() {
        // The label is looked up on each update rather than kept in a field.
        return findViewById(R.id.pin_label);
    }
}
