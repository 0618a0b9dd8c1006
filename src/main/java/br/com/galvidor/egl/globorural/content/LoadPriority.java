package br.com.galvidor.egl.globorural.content;

/**
 * Priority of a render task in the renderers' schedulers, the most urgent first. An enum, so it is
 * Comparable.
 */
public enum LoadPriority {
    IN_VIEW,
    NEAR;

    /**
     * Kind of content a view loads.
     */
    public enum ContentType {
        PAGE
    }
}
