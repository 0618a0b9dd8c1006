/*
 * Hands every runnable to one shared cached thread pool, which reuses idle threads and starts a
 * new one whenever none is free, so submitted work never waits in a queue.
 */
package br.com.galvidor.egl.globorural.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background work. Unbounded, because tasks on it block waiting for other tasks on it.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    /**
     * Threads get a rising counter in their names (BackgroundExecutor-1, BackgroundExecutor-2, …)
     * and are daemons, so they do not keep the process alive on their own.
     */
    private final ExecutorService _executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger _count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BackgroundExecutor-" + _count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    @Inject
    public BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
