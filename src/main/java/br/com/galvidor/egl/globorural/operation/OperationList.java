package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.signal.Signal;

/**
 * Runs its items one after another. Each item is asked whether it must run when its turn comes,
 * then creates and starts its operation, which the list waits for. A failed item ends the list
 * unless its failure is not terminal. Cancel, pause and resume reach the running item, whose
 * progress becomes the list's.
 */
public abstract class OperationList extends Operation<OperationProgress> {

    public static abstract class OperationListItem {
        public abstract boolean needsToPerformOperation();

        /**
         * Creates and starts (or resumes) the item's operation; null when there is nothing to run.
         */
        public abstract Operation<OperationProgress> submitOperation() throws Exception;

        public boolean isFailureTerminal() {
            return true;
        }

        public void onFailure(Operation operation) throws Exception {
        }
    }

    private volatile Operation<OperationProgress> _currentOperation;

    private final Signal.Handler<Operation<OperationProgress>> _progressHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            updateProgress(operation.getProgress());
        }
    };

    protected OperationList() {
        super(false);
        _isCancelable = true;
        _isPausable = true;
    }

    protected abstract OperationListItem[] getItems();

    @Override
    protected void doWork() throws Throwable {
        for (OperationListItem item : getItems()) {
            checkForInterruption();
            if (!item.needsToPerformOperation()) {
                continue;
            }
            final Operation<OperationProgress> operation = item.submitOperation();
            if (operation == null) {
                continue;
            }
            _currentOperation = operation;
            operation.getProgressSignal().add(_progressHandler);
            try {
                operation.waitForCompletion();
            } finally {
                operation.getProgressSignal().remove(_progressHandler);
                _currentOperation = null;
            }

            final OperationState state = operation.getState();
            if (state == OperationState.FAILED) {
                item.onFailure(operation);
                if (item.isFailureTerminal()) {
                    throw operation.getThrowable();
                }
            } else if (state == OperationState.CANCELLED) {
                setState(OperationState.CANCELLED, null);
                return;
            }
        }
    }

    @Override
    public boolean cancel() {
        final boolean accepted = super.cancel();
        final Operation<OperationProgress> current = _currentOperation;
        if (accepted && current != null) {
            current.cancel();
        }
        return accepted;
    }

    @Override
    public boolean pause() {
        final boolean accepted = super.pause();
        final Operation<OperationProgress> current = _currentOperation;
        if (accepted && current != null) {
            current.pause();
        }
        return accepted;
    }

    @Override
    public boolean resume() {
        final boolean accepted = super.resume();
        final Operation<OperationProgress> current = _currentOperation;
        if (accepted && current != null) {
            current.resume();
        }
        return accepted;
    }
}
