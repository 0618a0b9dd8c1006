package br.com.galvidor.egl.globorural.model.factory;

import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns descriptors into model objects: returns the cached or stored object for a descriptor, or
 * builds a new one of the right type.
 */
@Singleton
public class EntityFactory {

    @Inject
    public EntityFactory() {
    }

    /**
     * True when the version the descriptor describes is cached or stored.
     */
    public boolean hasEntity(EntityDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Entity getOrCreateEntity(EntityDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Layout getOrCreateLayout(LayoutDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public CardTemplate getOrCreateCardTemplate(CardTemplateDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public FilteredCollection getOrCreateFilteredCollection(CollectionDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The reference for the entity id, created with the entity as its current and latest version
     * if there is none.
     */
    public <T extends Entity> UnversionedReference<T> getOrCreateUnversionedReference(String entityId, T entity) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
