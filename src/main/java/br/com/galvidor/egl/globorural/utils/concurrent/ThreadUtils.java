package br.com.galvidor.egl.globorural.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Thread helpers for the controllers, renderers and download operations.
 */
@Singleton
public class ThreadUtils {
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable later on the UI thread.
     */
    public void runOnUiThread(Runnable runnable) {
        _uiHandler.post(runnable);
    }
}
