/*
 * Exposes the boot-relative monotonic clock through an injectable singleton; readings keep
 * counting through deep sleep and ignore wall-clock changes.
 */
package br.com.galvidor.egl.globorural.utils;

import android.os.SystemClock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeUtils {
    @Inject
    public TimeUtils() {
    }

    /**
     * Monotonic time since boot, in nanoseconds.
     */
    public long getElapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
