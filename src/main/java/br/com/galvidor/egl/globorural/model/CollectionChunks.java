package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * The chunks of elements of one collection.
 */
public class CollectionChunks {

    @Inject
    static PersistenceManager _persistenceManager;
}
