package br.com.galvidor.egl.globorural.model.preflight;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A publication offered in preflight (preview) mode.
 */
public class PreflightPublication {

    @Inject
    static PersistenceManager _persistenceManager;
}
