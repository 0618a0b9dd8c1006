package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A stored page-wise loaded run of a collection's elements.
 */
public class PagedChunk {

    @Inject
    static PersistenceManager _persistenceManager;

    private int _id;
    private String _collectionId;
}
