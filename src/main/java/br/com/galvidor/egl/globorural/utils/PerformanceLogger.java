package br.com.galvidor.egl.globorural.utils;

/**
 * Times requests in performance mode: a start and an end time stamp per key.
 */
public final class PerformanceLogger {

    public static final String ENTITY_ID = " EntityId: ";

    private PerformanceLogger() {
    }

    public static void startTimeStamp(String tag, String key) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public static void endTimeStamp(String tag, String key) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
