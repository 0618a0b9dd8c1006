package br.com.galvidor.egl.globorural.entitlement;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A product the reader is entitled to.
 */
public class Entitlement {

    @Inject
    static PersistenceManager _persistenceManager;
}
