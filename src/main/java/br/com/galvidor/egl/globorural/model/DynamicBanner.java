package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A banner shown from downloaded HTML content. It is not a {@link Banner}.
 */
public class DynamicBanner extends DynamicContent {

    @Inject
    static PersistenceManager _persistenceManager;
}
