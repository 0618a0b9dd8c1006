package br.com.galvidor.egl.globorural.placeholder.peekaboo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The peekaboo debug view, shown when the test setting enables it.
 */
@Singleton
public class PeekabooManager {
    @Inject
    public PeekabooManager() {
    }
}
