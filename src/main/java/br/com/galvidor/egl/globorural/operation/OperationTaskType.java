/*
 * Lists the kinds of operation with fixed settings: a throttle window in nanoseconds, an enabled
 * flag, a low-priority flag, and whether non-terminal failures are retried.
 */
package br.com.galvidor.egl.globorural.operation;

public enum OperationTaskType {
    /**
     * 70,000,000,000 ns is a 70 s window, and the next two are 10 s and 30 s. The zero window on
     * DYNAMIC_BANNER_DOWNLOAD disables throttling, and it is the only kind that retries failures.
     */
    CARD_PREFETCH(70000000000L, true, true, false),
    COLLECTION_SHARED_RESOURCE_UPDATE_CHECK(10000000000L, true, true, false),
    SHARED_RESOURCE_UPDATE_CHECK(30000000000L, true, true, false),
    DYNAMIC_BANNER_DOWNLOAD(0, true, false, true);

    private volatile long _throttleDurationNs;
    private final boolean _isEnabled;
    private final boolean _isLowPriority;
    private final boolean _isRetryNonTerminalFailuresEnabled;

    OperationTaskType(long throttleDurationNs, boolean isEnabled, boolean isLowPriority,
                      boolean isRetryNonTerminalFailuresEnabled) {
        _throttleDurationNs = throttleDurationNs;
        _isEnabled = isEnabled;
        _isLowPriority = isLowPriority;
        _isRetryNonTerminalFailuresEnabled = isRetryNonTerminalFailuresEnabled;
    }

    public boolean isEnabled() {
        return _isEnabled;
    }

    public boolean isLowPriority() {
        return _isLowPriority;
    }

    public boolean isRetryNonTerminalFailuresEnabled() {
        return _isRetryNonTerminalFailuresEnabled;
    }

    public long getThrottleDurationNs() {
        return _throttleDurationNs;
    }
}
