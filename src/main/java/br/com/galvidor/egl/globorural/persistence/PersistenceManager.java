package br.com.galvidor.egl.globorural.persistence;

import javax.inject.Inject;

/**
 * Gives the model access to the stored data.
 */
public class PersistenceManager {

    @Inject
    public PersistenceManager() {
    }
}
