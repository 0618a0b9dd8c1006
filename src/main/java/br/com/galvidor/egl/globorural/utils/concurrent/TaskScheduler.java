/*
 * Counts running tasks under the scheduler's lock; schedule and resume call dispatch, which keeps
 * polling the queue until the limit is reached, it is paused or the queue is empty. Each finished
 * task lowers the count and dispatches again, so the queue drains without a dedicated thread.
 */
package br.com.galvidor.egl.globorural.utils.concurrent;

/**
 * Runs the tasks of a queue on an executor, at most a given number at once, while not paused.
 * Tasks the queue drops before their turn are never run.
 */
public class TaskScheduler<T extends Runnable> {
    private final BackgroundExecutor _executor;
    private final TaskQueue<T> _queue;
    private final int _maxConcurrent;
    private int _running = 0;
    private boolean _paused = false;

    public TaskScheduler(BackgroundExecutor executor, TaskQueue<T> queue, int maxConcurrent) {
        _executor = executor;
        _queue = queue;
        _maxConcurrent = maxConcurrent;
    }

    public void schedule(T task) {
        _queue.add(task);
        dispatch();
    }

    /**
     * Only stops new dispatches; tasks already handed to the executor keep running.
     */
    public synchronized void pause() {
        _paused = true;
    }

    public void resume() {
        synchronized (this) {
            _paused = false;
        }
        dispatch();
    }

    private void dispatch() {
        while (true) {
            final T task;
            synchronized (this) {
                if (_paused || _running >= _maxConcurrent) {
                    return;
                }
                task = _queue.poll();
                if (task == null) {
                    return;
                }
                // Raised before the lock is released, so a concurrent dispatch cannot go over the
                // limit.
                _running++;
            }
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // Lowered in finally, so a task that throws still frees its slot before
                        // the next dispatch.
                        synchronized (TaskScheduler.this) {
                            _running--;
                        }
                        dispatch();
                    }
                }
            });
        }
    }
}
