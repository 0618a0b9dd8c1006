package br.com.galvidor.egl.globorural.content.overlays;

/**
 * Creates the animator sets overlays animate with. One shared instance (ApplicationModule
 * provides it).
 */
public class AnimatorSetFactory {

    public AnimatorSetFactory() {
    }
}
