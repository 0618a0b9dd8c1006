/*
 * Wraps each task with its priority and a sequence number in an Entry, keeps entries in a priority
 * queue, and lets a TaskScheduler poll that queue to cap concurrency. The queue's head is the
 * smallest entry by compareTo, so the lowest priority value runs first.
 */
package br.com.galvidor.egl.globorural.utils.concurrent;

import java.util.PriorityQueue;

/**
 * Runs tasks on an executor, at most a given number at once, the most urgent priority first and
 * tasks of the same priority in the order they were scheduled.
 */
public class PrioritizedTaskScheduler<P extends Comparable<P>, T extends Runnable> {
    private final TaskScheduler<Entry> _scheduler;
    private final PriorityQueue<Entry> _entries = new PriorityQueue<>();
    private long _sequence = 0;

    public PrioritizedTaskScheduler(BackgroundExecutor executor, int maxConcurrent) {
        // The adapter locks _entries because tasks are added and polled from different threads,
        // and PriorityQueue is not thread-safe.
        _scheduler = new TaskScheduler<>(executor, new TaskQueue<Entry>() {
            @Override
            public boolean add(Entry entry) {
                synchronized (_entries) {
                    return _entries.add(entry);
                }
            }

            @Override
            public Entry poll() {
                synchronized (_entries) {
                    return _entries.poll();
                }
            }
        }, maxConcurrent);
    }

    public void schedule(P priority, T task) {
        final long sequence;
        // The counter shares the _entries lock so concurrent calls never get the same sequence.
        synchronized (_entries) {
            sequence = _sequence++;
        }
        _scheduler.schedule(new Entry(priority, sequence, task));
    }

    private class Entry implements Runnable, Comparable<Entry> {
        private final P _priority;
        private final long _sequence;
        private final T _task;

        Entry(P priority, long sequence, T task) {
            _priority = priority;
            _sequence = sequence;
            _task = task;
        }

        @Override
        public void run() {
            _task.run();
        }

        @Override
        public int compareTo(Entry another) {
            // Ties fall back to the sequence: equal-priority tasks numbered 4 and 5 run 4 first.
            final int result = _priority.compareTo(another._priority);
            return result != 0 ? result : Long.compare(_sequence, another._sequence);
        }
    }
}
