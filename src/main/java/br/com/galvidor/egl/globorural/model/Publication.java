package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * The publication: the root of the content, holding its top level collection.
 */
public class Publication extends Entity {

    @Inject
    static PersistenceManager _persistenceManager;

    /**
     * The descriptor of the publication's top level collection, or null when it has none.
     */
    public static CollectionDescriptor getTopLevelContentDescriptor(PublicationDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public CollectionElement getTopLevelContent() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
