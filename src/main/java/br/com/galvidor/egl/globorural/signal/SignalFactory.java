/*
 * Creates signals whose handlers run synchronously, in the order they were added, on whichever
 * thread calls dispatch.
 */
package br.com.galvidor.egl.globorural.signal;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<>();
    }

    /**
     * A signal that its owner dispatches. A handler may add or remove handlers while it runs.
     */
    public static class SignalImpl<T> implements Signal<T> {
        /**
         * Dispatch iterates a copy-on-write snapshot, so handlers added or removed during a
         * dispatch take effect from the next one.
         */
        private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<>();

        @Override
        public void add(Handler<T> handler) {
            // A handler added twice is kept once and runs once per dispatch.
            _handlers.addIfAbsent(handler);
        }

        @Override
        public void remove(Handler<T> handler) {
            _handlers.remove(handler);
        }

        public void dispatch(T value) {
            for (Handler<T> handler : _handlers) {
                handler.onDispatch(value);
            }
        }
    }
}
