/*
 * Runs a set of items as parallel operations and reports one combined result. doWork first
 * publishes the optional initial progress, then asks each item in turn whether it must run and
 * lets it create and start its operation, recording each one under a lock. Afterwards it waits for
 * all of them and picks failure, then cancellation, then success. Cancel, pause and resume act on
 * a snapshot of the recorded operations, so they can run from other threads meanwhile.
 */
package br.com.galvidor.egl.globorural.operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its items together: each item that must run creates and starts its operation, and the
 * bucket waits for all of them. It fails when one of them fails. Cancel, pause and resume reach
 * every running item.
 */
public abstract class OperationBucket extends Operation<OperationProgress> {

    public interface OperationBucketItem {
        boolean needsToPerformOperation();

        /**
         * Called here with a null listener; returning null means the item started nothing to wait
         * for.
         */
        Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener listener) throws Exception;
    }

    /**
     * Written by doWork and read by cancel, pause and resume, so every access holds its lock.
     */
    private final List<Operation> _operations = new ArrayList<>();

    protected OperationBucket() {
        super(false);
        _isCancelable = true;
        _isPausable = true;
    }

    protected abstract OperationBucketItem[] getItems();

    protected abstract FileListDownloadProgress getInitialDownloadProgress();

    protected abstract void onOperationSuccess();

    protected abstract void onOperationFailure();

    @Override
    protected void doWork() throws Throwable {
        final FileListDownloadProgress initialProgress = getInitialDownloadProgress();
        if (initialProgress != null) {
            updateProgress(initialProgress);
        }
        try {
            for (OperationBucketItem item : getItems()) {
                checkForInterruption();
                if (item.needsToPerformOperation()) {
                    final Operation operation = item.submitOperation(null);
                    if (operation != null) {
                        synchronized (_operations) {
                            _operations.add(operation);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // A failure while submitting cancels whatever was already started, before the failure
            // callback and the rethrow.
            cancelOperations();
            onOperationFailure();
            throw t;
        }

        Throwable failure = null;
        boolean cancelled = false;
        for (Operation operation : operations()) {
            operation.waitForCompletion();
            // Keeps only the first failure in submission order: if the first and third operations
            // fail, the first one's throwable is thrown. Every operation is still awaited before
            // anything is thrown.
            if (operation.getState() == OperationState.FAILED && failure == null) {
                failure = operation.getThrowable();
            } else if (operation.getState() == OperationState.CANCELLED) {
                cancelled = true;
            }
        }
        if (failure != null) {
            onOperationFailure();
            throw failure;
        } else if (cancelled) {
            // Cancellation calls neither onOperationSuccess nor onOperationFailure.
            setState(OperationState.CANCELLED, null);
        } else {
            onOperationSuccess();
        }
    }

    private List<Operation> operations() {
        synchronized (_operations) {
            return new ArrayList<>(_operations);
        }
    }

    private void cancelOperations() {
        for (Operation operation : operations()) {
            operation.cancel();
        }
    }

    @Override
    public boolean cancel() {
        final boolean accepted = super.cancel();
        if (accepted) {
            cancelOperations();
        }
        return accepted;
    }

    @Override
    public boolean pause() {
        final boolean accepted = super.pause();
        if (accepted) {
            for (Operation operation : operations()) {
                operation.pause();
            }
        }
        return accepted;
    }

    @Override
    public boolean resume() {
        final boolean accepted = super.resume();
        if (accepted) {
            for (Operation operation : operations()) {
                operation.resume();
            }
        }
        return accepted;
    }
}
