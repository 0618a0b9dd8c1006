package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.TimeUtils;

/**
 * A single queued request. It creates its operation at most once, records the start time, and
 * reports removal through the handler given by the queue.
 */
abstract class OperationTaskQueueItem implements Comparable<OperationTaskQueueItem>, Runnable {
    public final Object key;
    public final OperationCreator creator;
    /**
     * -1 means not started. The field is volatile because it is written outside any lock and read
     * under the queue's lock.
     */
    volatile long startTimeNs = -1;
    private Operation _operation = null;
    private boolean _operationCreated = false;
    private final Signal.Handler<Operation> _removedHandler;
    private final TimeUtils _timeUtils;

    OperationTaskQueueItem(final Object key,
                           final OperationCreator creator,
                           final Signal.Handler<Operation> removedHandler,
                           final TimeUtils timeUtils) {
        this.key = key;
        this.creator = creator;
        _removedHandler = removedHandler;
        _timeUtils = timeUtils;
    }

    /**
     * The first caller runs creator.create(). Later callers get the cached result, even a null
     * one, and do not reset the start time or register the handler again.
     */
    public Operation getOperation() {
        synchronized (this) {
            //we need to guard against concurrent instantiation
            if (_operationCreated) {
                return _operation;
            }

            _operation = creator.create();
            _operationCreated = true;
        }
        startTimeNs = _timeUtils.getElapsedRealtimeNanos();
        onStartTimeChanged();

        final Operation result;
        // A null operation is reported at once, so the queue drops its pending entry.
        if (_operation == null) {
            //if we don't create an operation, mark it as being removed
            _removedHandler.onDispatch(null);
            result = null;
        } else {
            _operation.getRemovedSignal().add(_removedHandler);
            result = _operation;
        }

        return result;
    }

    @Override
    public void run() {
        final Operation operation = getOperation();
        if (operation != null) {
            operation.run();
        }
    }

    @Override
    public int compareTo(OperationTaskQueueItem another) {
        // Ordering is by start time, ascending, with -1 after every started item. Equal times
        // compare as 0.
        final int result;
        if (another == null) {
            result = 1;
        } else if (startTimeNs == another.startTimeNs) {
            result = 0;
        } else {
            //items that have not started yet sort after started ones
            if (startTimeNs == -1) {
                result = 1;
            } else {
                if (another.startTimeNs == -1) {
                    result = -1;
                } else {
                    result = startTimeNs < another.startTimeNs ? -1 : 1;
                }
            }
        }
        return result;
    }

    abstract void onStartTimeChanged();
}
