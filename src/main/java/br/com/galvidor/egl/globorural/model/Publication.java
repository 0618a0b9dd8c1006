package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The publication: the root of the content, holding its top level collection.
 */
public class Publication extends Entity {

    @Inject
    static PersistenceManager _persistenceManager;

    /**
     * The typed id of the top level collection.
     */
    private String _topLevelContentId;

    /**
     * The descriptor of the publication's top level collection, or null when it has none.
     */
    public static CollectionDescriptor getTopLevelContentDescriptor(PublicationDescriptor descriptor) {
        return descriptor.topLevelContent;
    }

    @Override
    public boolean isVersioned() {
        return false;
    }

    @Override
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        super.updateWith(key, operation, descriptor, force);
        CollectionDescriptor topLevelContent = getTopLevelContentDescriptor((PublicationDescriptor) descriptor);
        if (topLevelContent != null) {
            _topLevelContentId = _entityFactory.getOrCreateFilteredCollection(topLevelContent).getId();
        }
    }

    /**
     * The element of the top level collection (it has no parent collection), stored when first
     * asked for; null before the publication was refreshed.
     */
    public synchronized CollectionElement getTopLevelContent() {
        if (_topLevelContentId == null) {
            return null;
        }
        try {
            Dao<CollectionElement, Integer> dao = _persistenceManager.getDao(CollectionElement.class);
            CollectionElement element = dao.queryBuilder().where().isNull("collectionId").and()
                    .eq("contentElementId", _topLevelContentId).queryForFirst();
            if (element == null) {
                element = new CollectionElement(null, (Collection) _entityFactory.getEntityById(_topLevelContentId));
                element.setPlace(0, null, true);
                element.persist();
            }
            return element;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
