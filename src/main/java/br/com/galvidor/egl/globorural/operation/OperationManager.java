package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.utils.TimeUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds one {@link OperationTaskQueue} per {@link OperationTaskType}, through which background
 * operations are requested and retried.
 */
@Singleton
public class OperationManager {
    private final Map<OperationTaskType, OperationTaskQueue> _queues = new EnumMap<>(OperationTaskType.class);

    @Inject
    public OperationManager(BackgroundExecutor executor, TimeUtils timeUtils) {
        for (OperationTaskType type : OperationTaskType.values()) {
            _queues.put(type, new OperationTaskQueue(type, executor, timeUtils));
        }
    }

    /**
     * Queues the operation the creator makes, unless the type is disabled or the key is pending
     * or throttled. With createOperationImmediately the operation is created at once and returned
     * unstarted.
     */
    public Operation requestOperation(OperationTaskType type, Object key, OperationCreator creator,
                                      boolean createOperationImmediately) {
        if (!type.isEnabled()) {
            return null;
        }
        return _queues.get(type).requestOperation(key, creator, createOperationImmediately);
    }

    /**
     * Requests again the failed operations of the types that retry.
     */
    public void retryFailedOperations() {
        for (OperationTaskQueue queue : _queues.values()) {
            queue.retryFailedOperationsIfNecessary();
        }
    }
}
