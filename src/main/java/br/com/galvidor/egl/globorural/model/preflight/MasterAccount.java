package br.com.galvidor.egl.globorural.model.preflight;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * The account that owns the publications shown in preflight (preview) mode.
 */
public class MasterAccount {

    @Inject
    static PersistenceManager _persistenceManager;
}
