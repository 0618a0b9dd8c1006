package br.com.galvidor.egl.globorural.utils;

import android.os.SystemClock;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times requests in performance mode: a start and an end time stamp per key; the end logs the time
 * taken.
 */
public final class PerformanceLogger {

    public static final String ENTITY_ID = " EntityId: ";

    private static final Map<String, Long> _startTimes = new ConcurrentHashMap<>();

    private PerformanceLogger() {
    }

    public static void startTimeStamp(String tag, String key) {
        _startTimes.put(key, SystemClock.elapsedRealtime());
    }

    public static void endTimeStamp(String tag, String key) {
        Long start = _startTimes.remove(key);
        if (start != null) {
            DpsLog.i(DpsLogCategory.PERFORMANCE, "%s: %s took %d ms", tag, key, SystemClock.elapsedRealtime() - start);
        }
    }
}
