package br.com.galvidor.egl.globorural.content.delegates;

/**
 * Content that is loaded and unloaded as it moves toward or away from the visible window.
 */
public interface IContentLifecycle {

    /**
     * How close the content is to the visible window.
     */
    enum LifecycleState {
        IN_VIEW,
        NEAR,
        FAR
    }
}
