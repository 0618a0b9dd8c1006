/*
 * Static logcat helpers that use the category's enum name as tag and build the message through
 * format.
 */
package br.com.galvidor.egl.globorural.debug.log;

import android.util.Log;

/**
 * Logs to logcat with the category as tag. The text is formatted only when arguments are given.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        // The throwable goes to logcat, which appends its stack trace.
        Log.e(category.name(), format(format, args), throwable);
    }

    /**
     * A readable name for an entity or element, null-safe.
     */
    public static String getName(Object object) {
        // String.valueOf turns null into "null" rather than throwing.
        return String.valueOf(object);
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is logged as given, so a '%' in it is not read as a format
        // code, and a null format logs as "null".
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
