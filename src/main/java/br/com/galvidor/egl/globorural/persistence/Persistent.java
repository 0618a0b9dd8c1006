package br.com.galvidor.egl.globorural.persistence;

/**
 * An object stored through ORMLite that {@link ModelObjectCache} injects and post-constructs the
 * first time it is cached.
 */
public interface Persistent {

    /**
     * True until the object has been post-constructed once.
     */
    boolean shouldPostConstruct();

    /**
     * Finishes the object after its fields were loaded and its members injected.
     */
    void postConstruct();
}
