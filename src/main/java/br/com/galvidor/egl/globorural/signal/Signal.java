package br.com.galvidor.egl.globorural.signal;

/**
 * A source of values that handlers can listen to. Handlers run on the dispatching thread.
 */
public interface Signal<T> {

    interface Handler<T> {
        void onDispatch(T value);
    }

    void add(Handler<T> handler);

    void remove(Handler<T> handler);
}
