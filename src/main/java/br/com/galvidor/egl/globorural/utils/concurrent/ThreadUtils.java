package br.com.galvidor.egl.globorural.utils.concurrent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Thread helpers for the controllers, renderers and download operations.
 */
@Singleton
public class ThreadUtils {
    @Inject
    public ThreadUtils() {
    }
}
