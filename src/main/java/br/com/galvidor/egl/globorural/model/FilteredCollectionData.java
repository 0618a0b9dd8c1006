package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Stored data of a filtered collection.
 */
public class FilteredCollectionData {

    @Inject
    static PersistenceManager _persistenceManager;
}
