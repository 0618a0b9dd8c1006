package br.com.galvidor.egl.globorural.utils.concurrent;

/**
 * The queue a {@link TaskScheduler} takes its tasks from.
 */
public interface TaskQueue<T> {
    boolean add(T task);

    /**
     * The next task, or null when there is none.
     */
    T poll();
}
