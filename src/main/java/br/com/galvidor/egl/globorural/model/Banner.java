/*
 * Banner adds no fields or methods of its own; everything else comes from ContentElement over a
 * ContentDescriptor.
 */
package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A banner card of a collection.
 */
public class Banner extends ContentElement<ContentDescriptor> {

    /**
     * The field is static, so all banners share it, and it stays null until the injector sets it.
     */
    @Inject
    static PersistenceManager _persistenceManager;
}
