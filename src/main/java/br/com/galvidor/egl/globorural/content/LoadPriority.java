package br.com.galvidor.egl.globorural.content;

/**
 * Priority of a render task in the renderers' schedulers. An enum, so it is Comparable.
 */
public enum LoadPriority {
    ;

    /**
     * Kind of content a view loads.
     */
    public enum ContentType {
    }
}
