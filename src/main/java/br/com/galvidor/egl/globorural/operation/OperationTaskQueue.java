/*
 * Deduplicates, throttles and schedules operation requests of one OperationTaskType, keyed by a
 * caller-supplied key. requestOperation either hands back an already pending item's operation,
 * refuses a key still inside its throttle window, or builds a new OperationTaskQueueItem. It
 * records that item in _pendingOperations, and in the throttle heap and map when the type's
 * throttle duration is positive. The item's operation is then either created at once or given to a
 * TaskScheduler that holds this object as its task queue. The item's removal handler clears the
 * pending entry when the operation ends, and for a started, failed operation of a retrying type it
 * moves the item to a list that retryFailedOperationsIfNecessary re-requests.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.TimeUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.TaskQueue;
import br.com.galvidor.egl.globorural.utils.concurrent.TaskScheduler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.PriorityQueue;

class OperationTaskQueue implements TaskQueue<OperationTaskQueueItem> {
    private final TaskScheduler<OperationTaskQueueItem> _scheduler;
    /**
     * Items scheduled but not yet polled, in FIFO order; an immediate request or a cancel pulls
     * its item out of here.
     */
    private final LinkedList<OperationTaskQueueItem> _inactiveOperationQueue;
    private final OperationTaskType _taskType;
    /**
     * One entry per key from request until its operation ends or it is cancelled; while a key is
     * here, later requests reuse or ignore it instead of queuing a duplicate.
     */
    private final Map<Object, OperationTaskQueueItem> _pendingOperations = new HashMap<>();
    /**
     * Ordered by OperationTaskQueueItem.compareTo: started items by earliest start time, unstarted
     * ones last, so cleanupThrottleQueue can stop at the first item still inside its window.
     */
    private final PriorityQueue<OperationTaskQueueItem> _throttledQueue = new PriorityQueue<>();
    /**
     * Holds the same items as _throttledQueue indexed by key; isOperationBeingThrottled looks keys
     * up here.
     */
    private final Map<Object, OperationTaskQueueItem> _throttledObjects = new HashMap<>();
    private final boolean _isThrottlingEnabled;
    private final TimeUtils _timeUtils;

    /**
     * Null unless the type retries non-terminal failures, so every use first checks
     * isRetryNonTerminalFailuresEnabled.
     */
    private final LinkedList<OperationTaskQueueItem> _failedRetryOperationQueue;

    OperationTaskQueue(OperationTaskType taskType, BackgroundExecutor executor,
                       TimeUtils timeUtils) {
        _inactiveOperationQueue = new LinkedList<>();
        _taskType = taskType;
        // A zero duration, as on DYNAMIC_BANNER_DOWNLOAD, turns off all throttle bookkeeping in
        // this class.
        _isThrottlingEnabled = taskType.getThrottleDurationNs() > 0;
        _scheduler = new TaskScheduler<>(executor, this, 1); //tasks are currently run in serial
        _timeUtils = timeUtils;
        _failedRetryOperationQueue = taskType.isRetryNonTerminalFailuresEnabled() ? new LinkedList<OperationTaskQueueItem>() : null;
    }

    @Override
    public synchronized boolean add(OperationTaskQueueItem item) {
        return _inactiveOperationQueue.add(item);
    }

    @Override
    public synchronized OperationTaskQueueItem poll() {
        // Returns null when nothing is waiting.
        return _inactiveOperationQueue.isEmpty() ? null : _inactiveOperationQueue.removeFirst();
    }

    /**
     * Only forwards to the scheduler; requestOperation still registers pending items while paused.
     */
    public void pause() {
        _scheduler.pause();
    }

    public void resume() {
        _scheduler.resume();
    }

    /**
     * Returns an operation only when createOperationImmediately is true; scheduled requests,
     * non-immediate requests for a pending key and throttled keys all return null. An immediate
     * request for a pending key returns that item's cached operation, which is null if its creator
     * made none.
     */
    public Operation requestOperation(final Object key, final OperationCreator creator, boolean createOperationImmediately) {
        DpsLog.v(DpsLogCategory.OPERATIONS, "Requested operation. immediate=%b, %s:\"%s\"",
                createOperationImmediately, _taskType, creator.getStringForLogging());
        final OperationTaskQueueItem queueItem;

        //if we're adding a new item to the queue, we need to lock so that we ensure that
        //nothing is in the middle of pulling an item off the queue or that the
        //pending operations map is not in an inconsistent state.
        synchronized (this) {
            if (_pendingOperations.containsKey(key)) {
                DpsLog.v(DpsLogCategory.OPERATIONS, "Queue item is pending. Not creating a new one. %s:\"%s\"",
                        _taskType, creator.getStringForLogging());
                final OperationTaskQueueItem immediateItem =
                        createOperationImmediately ? _pendingOperations.get(key) : null;
                // If the scheduler has not yet polled the pending item, removing it stops the
                // scheduler from later running the same cached operation a second time. An already
                // polled item is left alone, and getOperation simply returns its cached operation.
                final boolean removedFromQueue = immediateItem != null && _inactiveOperationQueue.remove(immediateItem);
                if (removedFromQueue) {
                    DpsLog.v(DpsLogCategory.OPERATIONS, "Queue item has not been started. Removing item " +
                                    "from inactive queue before we return an immediate operation. %s:\"%s\"",
                            _taskType, creator.getStringForLogging());
                }
                return immediateItem == null ? null : immediateItem.getOperation();
            }

            else if (isOperationBeingThrottled(key)) {
                // Example: a 70 s throttle and an item started 25 s ago give 70e9 - 25e9 = 45e9
                // ns, which the next line turns into 45 s; integer division drops any fraction.
                long remainingSeconds = _taskType.getThrottleDurationNs() - (_timeUtils.getElapsedRealtimeNanos() - _throttledObjects.get(key).startTimeNs);
                remainingSeconds = (remainingSeconds == 0) ? 0 : (remainingSeconds / 1000000000); //turn this into seconds
                DpsLog.v(DpsLogCategory.OPERATIONS, "Ignoring Operation request. Operation is being throttled " +
                                "for %d more seconds. %s:\"%s\"",
                        remainingSeconds, _taskType, creator.getStringForLogging());
                return null;
            }

            else {
                queueItem = new OperationTaskQueueItem(key, creator, new Signal.Handler<Operation>() {
                    @Override
                    public void onDispatch(Operation operation) {
                        // A null or COMPLETED operation leaves its throttle entries in place, so
                        // the key stays throttled for the rest of its window.
                        if (operation == null || operation.getState() == OperationState.COMPLETED) {
                            //if the completed operation was not successfully removed from the queue
                            //we need to remove it. this can happen if the operation creator
                            //did not create an operation and onDispatch(null) was called
                            //from the queue item.
                            synchronized (OperationTaskQueue.this) {
                                _pendingOperations.remove(key);
                                DpsLog.v(DpsLogCategory.OPERATIONS, "Completed operation. %s:\"%s\"",
                                        _taskType, creator.getStringForLogging());
                            }
                        } else {
                            final OperationState state = operation.getState();
                            synchronized (OperationTaskQueue.this) {
                                // A key already cancelled or removed is skipped, and so is a key
                                // pending again for a newer request, whose item holds another operation.
                                final OperationTaskQueueItem pending = _pendingOperations.get(key);
                                if (pending != null && pending.startTimeNs != -1 && pending.getOperation() == operation) {
                                    final OperationTaskQueueItem item = _pendingOperations.remove(key);
                                    if (item != null) {
                                        _inactiveOperationQueue.remove(item);
                                        // Only FAILED is queued for retry; any other non-completed
                                        // state just drops the item.
                                        if (state == OperationState.FAILED && _taskType.isRetryNonTerminalFailuresEnabled()) {
                                            _failedRetryOperationQueue.add(item);
                                        }
                                    }

                                    // Unlike completion, a failed or otherwise ended operation
                                    // lifts the throttle at once, so a retry or a fresh request
                                    // for the key is not refused.
                                    if (_isThrottlingEnabled) {
                                        _throttledQueue.remove(item);
                                        _throttledObjects.remove(key);
                                    }
                                }
                                DpsLog.v(DpsLogCategory.OPERATIONS, "Operation completed with status %s. %s:\"%s\"",
                                        state, _taskType, creator.getStringForLogging());
                            }
                        }
                    }
                }, _timeUtils) {
                    @Override
                    void onStartTimeChanged() {
                        if (_isThrottlingEnabled) {
                            synchronized (OperationTaskQueue.this) {
                                // PriorityQueue does not reorder an element whose start time
                                // changed in place. Remove and offer restore the heap order that
                                // cleanupThrottleQueue() depends on. Removal matches by equals,
                                // not by compareTo, so the changed time does not prevent it. An
                                // item already cancelled out of the heap is not put back.
                                if (_throttledQueue.remove(this)) {
                                    _throttledQueue.offer(this);
                                }
                            }
                        }
                    }
                };

                // The key is registered before the lock is released, so a concurrent request for
                // it takes the pending branch. The throttle entry starts with a start time of -1
                // and sorts last in the heap until getOperation stamps it.
                _pendingOperations.put(key, queueItem);
                if (_isThrottlingEnabled) {
                    _throttledQueue.offer(queueItem);
                    _throttledObjects.put(key, queueItem);
                }
            }
        }

        final Operation result;
        // The operation is created and its start time stamped on the calling thread, outside the
        // lock. The item is never queued, so the scheduler never runs it.
        if (createOperationImmediately) {
            result = queueItem.getOperation();
        } else {
            _scheduler.schedule(queueItem);
            result = null;
        }
        return result;
    }

    /**
     * A key that is not pending is ignored. An operation that was already created is not touched.
     * If the item had started, its throttle entry stays, so the key remains throttled until its
     * window passes.
     */
    public synchronized void cancelOperation(Object key) {
        if (_pendingOperations.containsKey(key)) {
            final OperationTaskQueueItem item = _pendingOperations.remove(key);
            if (item != null) {
                DpsLog.d(DpsLogCategory.OPERATIONS, "Cancelling operation request for %s:\"%s\"",
                        _taskType, item.creator.getStringForLogging());
                _inactiveOperationQueue.remove(item);

                if (_taskType.isRetryNonTerminalFailuresEnabled()) {
                    _failedRetryOperationQueue.remove(item);
                }

                //only drop the throttle entry if the operation has not started yet
                //(a start time of -1 means it never started).
                if (_isThrottlingEnabled && item.startTimeNs == -1) {
                    _throttledQueue.remove(item);
                    _throttledObjects.remove(key);
                }
            }
        }
    }

    /**
     * Expired entries are purged first, so a key is reported only while its window is still open
     * or while its item has not started.
     */
    private synchronized boolean isOperationBeingThrottled(Object key) {
        if (_isThrottlingEnabled) {
            cleanupThrottleQueue();
            if (_throttledObjects.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loop stops at the first unstarted or still-fresh item, because items behind it in the
     * heap are unstarted or started later. Example: with a 10 s throttle, an item started 12 s ago
     * gives 12e9 > 10e9 and is dropped, while one started 8 s ago stops the loop.
     */
    private synchronized void cleanupThrottleQueue() {
        while (!_throttledQueue.isEmpty()) {
            final OperationTaskQueueItem queueItem = _throttledQueue.peek();
            if (queueItem.startTimeNs == -1) {
                break;
            }

            final long deltaSinceLastOperation = _timeUtils.getElapsedRealtimeNanos() - queueItem.startTimeNs;
            if (deltaSinceLastOperation > _taskType.getThrottleDurationNs()) {
                DpsLog.v(DpsLogCategory.OPERATIONS, "Duration since last operation %d is greater than throttle duration %d. " +
                                "No longer preventing operation %s:\"%s\"",
                        deltaSinceLastOperation, _taskType.getThrottleDurationNs(),
                        _taskType, queueItem.creator.getStringForLogging());

                _throttledQueue.poll();
                _throttledObjects.remove(queueItem.key);
            } else {
                break;
            }
        }
    }

    public OperationTaskType getOperationTaskType() {
        return _taskType;
    }

    /**
     * Each failed item goes back through requestOperation, so it again passes the pending and
     * throttle checks before it is scheduled. The snapshot is taken under the lock and the
     * requests are made outside it. Items that fail again during this pass land in the cleared
     * list for the next call.
     */
    void retryFailedOperationsIfNecessary() {
        if (_taskType.isRetryNonTerminalFailuresEnabled()) {
            final LinkedList<OperationTaskQueueItem> failedRetryOperationQueue;
            synchronized (this) {
                DpsLog.d(DpsLogCategory.OPERATIONS, "Retrying %d operations of type %s", _failedRetryOperationQueue.size(), _taskType);
                //make copy and clear list to avoid concurrent write errors.
                failedRetryOperationQueue = new LinkedList<>(_failedRetryOperationQueue);
                _failedRetryOperationQueue.clear();
            }

            for (final OperationTaskQueueItem queueItem : failedRetryOperationQueue) {
                requestOperation(queueItem.key, queueItem.creator, false);
            }
        }
    }
}
