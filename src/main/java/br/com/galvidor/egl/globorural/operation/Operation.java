package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.operation.exceptions.OperationException;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

/**
 * A unit of background work with a state, progress, cancel and pause.
 * <p>
 * {@link #start()} runs it on a background thread; {@link #run()} runs the whole lifecycle on the
 * calling thread; {@link #resume()} also starts an operation that was never started. When
 * {@link #doWork()} ends, {@link #triggerCompletion()} runs on every path; the operation is then
 * COMPLETED unless it failed or was cancelled, its waiters wake up and the removed signal is
 * dispatched.
 */
public abstract class Operation<P> implements Runnable {

    /**
     * Thrown by {@link #start()} when the operation was already started.
     */
    public static class DoubleStartException extends OperationException {
        private static final long serialVersionUID = 1L;

        public DoubleStartException(String message) {
            super(ViewerExceptionCode.OPERATION_ALREADY_STARTED, message);
        }
    }

    private static final BackgroundExecutor EXECUTOR = new BackgroundExecutor();

    /**
     * Authorises the model state changes this operation makes; null when it changes no state.
     */
    protected final Object _key;
    protected boolean _isCancelable = false;
    protected boolean _isPausable = false;

    private final Object _lock = new Object();
    private OperationState _state = OperationState.INITIALIZED;
    private boolean _started = false;
    private boolean _running = false;
    private boolean _finished = false;
    private Throwable _throwable;
    private volatile P _progress;

    private final SignalFactory.SignalImpl<Operation<P>> _removedSignal = new SignalFactory.SignalImpl<>();
    private final SignalFactory.SignalImpl<Operation<P>> _progressSignal = new SignalFactory.SignalImpl<>();
    private final SignalFactory.SignalImpl<Operation<P>> _workDoneSignal = new SignalFactory.SignalImpl<>();

    protected Operation(boolean isStateChanging) {
        _key = isStateChanging ? new Object() : null;
    }

    protected abstract void doWork() throws Throwable;

    /**
     * Names the worker thread while the operation runs.
     */
    protected String getThreadDescription() {
        return getClass().getSimpleName();
    }

    public void start() throws DoubleStartException {
        synchronized (_lock) {
            if (_started) {
                throw new DoubleStartException(getClass().getSimpleName() + " was already started");
            }
            _started = true;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                runLifecycle();
            }
        });
    }

    @Override
    public void run() {
        synchronized (_lock) {
            if (_started) {
                DpsLog.w(DpsLogCategory.OPERATIONS, "%s was already started", getClass().getSimpleName());
                return;
            }
            _started = true;
        }
        runLifecycle();
    }

    private void runLifecycle() {
        synchronized (_lock) {
            if (isDone()) {
                return;
            }
            _state = OperationState.ACTIVE;
            _running = true;
        }
        final Thread thread = Thread.currentThread();
        final String threadName = thread.getName();
        thread.setName(getThreadDescription());
        try {
            try {
                doWork();
                if (getState() == OperationState.ACTIVE) {
                    _workDoneSignal.dispatch(this);
                }
            } catch (Throwable t) {
                DpsLog.d(DpsLogCategory.OPERATIONS, "%s ended with %s", getClass().getSimpleName(), t);
                setState(OperationState.FAILED, t);
            }
            try {
                triggerCompletion();
            } catch (Throwable t) {
                setState(OperationState.FAILED, t);
            }
        } finally {
            thread.setName(threadName);
            finish();
        }
    }

    /**
     * The last step of the work, reached on every end path. Marks the operation COMPLETED unless
     * it failed or was cancelled.
     */
    protected void triggerCompletion() throws OperationException {
        synchronized (_lock) {
            if (_state == OperationState.ACTIVE || _state == OperationState.PAUSED) {
                _state = OperationState.COMPLETED;
            }
        }
    }

    /**
     * The removed signal is dispatched before the waiters wake up, so they see what its handlers did.
     */
    private void finish() {
        synchronized (_lock) {
            _running = false;
        }
        _removedSignal.dispatch(this);
        synchronized (_lock) {
            _finished = true;
            _lock.notifyAll();
        }
    }

    public boolean cancel() {
        final boolean finishNow;
        synchronized (_lock) {
            if (!_isCancelable || isDone()) {
                return false;
            }
            _state = OperationState.CANCELLED;
            finishNow = !_running && !_finished;
            if (finishNow) {
                _started = true;
            }
            _lock.notifyAll();
        }
        if (finishNow) {
            finish();
        }
        return true;
    }

    public boolean pause() {
        synchronized (_lock) {
            if (!_isPausable || _state != OperationState.ACTIVE) {
                return false;
            }
            _state = OperationState.PAUSED;
            return true;
        }
    }

    public boolean resume() {
        synchronized (_lock) {
            if (_started) {
                if (!_isPausable || _state != OperationState.PAUSED) {
                    return false;
                }
                _state = OperationState.ACTIVE;
                _lock.notifyAll();
                return true;
            }
        }
        try {
            start();
            return true;
        } catch (DoubleStartException e) {
            return false;
        }
    }

    /**
     * Blocks while paused; throws when cancelled.
     */
    protected void checkForInterruption() throws InterruptedException {
        synchronized (_lock) {
            while (_state == OperationState.PAUSED) {
                _lock.wait();
            }
            if (_state == OperationState.CANCELLED) {
                throw new InterruptedException(getClass().getSimpleName() + " was cancelled");
            }
        }
    }

    public void waitForCompletion() throws InterruptedException {
        synchronized (_lock) {
            while (!_finished) {
                _lock.wait();
            }
        }
    }

    public OperationState getState() {
        synchronized (_lock) {
            return _state;
        }
    }

    /**
     * Ends the operation as FAILED or CANCELLED with its cause. A cancelled or failed operation
     * keeps its first end state.
     */
    protected void setState(OperationState state, Throwable throwable) {
        synchronized (_lock) {
            if (isDone()) {
                return;
            }
            _state = state;
            _throwable = throwable;
            _lock.notifyAll();
        }
    }

    public Throwable getThrowable() {
        synchronized (_lock) {
            return _throwable;
        }
    }

    public boolean isDone() {
        synchronized (_lock) {
            return _state == OperationState.COMPLETED || _state == OperationState.FAILED
                    || _state == OperationState.CANCELLED;
        }
    }

    public P getProgress() {
        return _progress;
    }

    protected void updateProgress(P progress) {
        _progress = progress;
        _progressSignal.dispatch(this);
    }

    public Signal<Operation<P>> getRemovedSignal() {
        return _removedSignal;
    }

    public Signal<Operation<P>> getProgressSignal() {
        return _progressSignal;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }
}
