/*
 * Finds or builds the model entity for a delivery-service descriptor. getEntityClass picks the
 * class from the descriptor's type, find looks for a cached or stored instance, and
 * getOrCreateEntity either fills and stores a new instance or fills a stored shell from a full
 * descriptor. Typed ids are resolved back to stored entities through the TYPES map built once at
 * class load. The public lookups are synchronized on the factory, so lookups and creations do not
 * interleave.
 */
package br.com.galvidor.egl.globorural.model.factory;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Banner;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * Turns descriptors into model objects: returns the cached or stored object for a descriptor, or
 * builds a new one of the right type and stores it.
 */
@Singleton
public class EntityFactory {

    /**
     * The entity classes by the type part of their typed ids.
     */
    private static final Map<String, Class<? extends Entity>> TYPES = new HashMap<>();
    static {
        // A raw Class array feeds the loop, hence the unchecked element type.
        for (Class<? extends Entity> type : new Class[] { Publication.class, FilteredCollection.class, Layout.class,
                CardTemplate.class, Article.class, Banner.class, DynamicBanner.class, SharedResource.class }) {
            // The key is the id createId gives for an empty entity id and no version, with "::::"
            // removed; getEntityById looks up the text before the first "::::", so the two agree
            // when that text is the type part.
            TYPES.put(Entity.createId(type, "", null).replace("::::", ""), type);
        }
    }

    @Inject
    ObjectGraph _graph;

    @Inject
    PersistenceManager _persistenceManager;

    @Inject
    SettingsService _settingsService;

    @Inject
    public EntityFactory() {
    }

    /**
     * True when the version the descriptor describes is cached or stored.
     */
    public synchronized boolean hasEntity(EntityDescriptor descriptor) {
        // Only looks; nothing is created or stored, and a storage error surfaces as
        // IllegalStateException.
        try {
            return find(getEntityClass(descriptor), descriptor) != null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The entity of the descriptor. A stored shell is filled from a descriptor that is not one.
     */
    public synchronized Entity getOrCreateEntity(EntityDescriptor descriptor) {
        Class<? extends Entity> type = getEntityClass(descriptor);
        try {
            Entity entity = find(type, descriptor);
            if (entity == null) {
                // Requires a public no-arg constructor. Injection, postConstruct, filling with a
                // null key and operation, and storing follow in that order; reflection and storage
                // failures become IllegalStateException.
                entity = type.newInstance();
                _graph.inject(entity);
                entity.postConstruct();
                entity.updateWith(null, null, descriptor, false);
                entity.persist();
            } else if (entity.isShell() && !descriptor.isShell) {
                entity.updateWith(null, null, descriptor, false);
                entity.persist();
            }
            return entity;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not store " + descriptor.entityId, e);
        }
    }

    /**
     * The app's publication, named by the "PublicationId" setting; a shell until it is refreshed.
     */
    public Publication getOrCreatePublication() {
        PublicationDescriptor descriptor = new PublicationDescriptor();
        descriptor.entityId = _settingsService.getString("PublicationId");
        descriptor.selfHref = "/publication/" + descriptor.entityId;
        // Marked as a shell, so an existing stored publication is returned untouched and a new one
        // stays a shell until a full descriptor arrives.
        descriptor.isShell = true;
        return (Publication) getOrCreateEntity(descriptor);
    }

    public Layout getOrCreateLayout(LayoutDescriptor descriptor) {
        return (Layout) getOrCreateEntity(descriptor);
    }

    public CardTemplate getOrCreateCardTemplate(CardTemplateDescriptor descriptor) {
        return (CardTemplate) getOrCreateEntity(descriptor);
    }

    public FilteredCollection getOrCreateFilteredCollection(CollectionDescriptor descriptor) {
        return (FilteredCollection) getOrCreateEntity(descriptor);
    }

    /**
     * The reference for the entity id, created and stored with the entity as its current and
     * latest version if there is none.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Entity> UnversionedReference<T> getOrCreateUnversionedReference(String entityId, T entity) {
        try {
            // An existing reference is returned as stored, so the entity passed in is used only
            // when the id has no reference yet.
            UnversionedReference<T> reference = UnversionedReference.getDao().queryForId(entityId);
            if (reference == null) {
                reference = new UnversionedReference<>(entityId, entity);
                reference.persist();
            }
            return reference;
        } catch (SQLException e) {
            throw new IllegalStateException("Could not store the reference of " + entityId, e);
        }
    }

    /**
     * The stored entity of a typed id, or null.
     */
    public Entity getEntityById(String id) {
        try {
            // For an id like "<type>::::<rest>", the part before the first "::::" selects the
            // class. An id with no "::::" makes substring(0, -1) throw
            // StringIndexOutOfBoundsException; a null id gives null.
            return id == null ? null : dao(TYPES.get(id.substring(0, id.indexOf("::::")))).queryForId(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A descriptor with a version finds that version. One without finds the version in use: the
     * current one of its reference, else the one first known by its link, else any stored one.
     */
    private Entity find(Class<? extends Entity> type, EntityDescriptor descriptor) throws SQLException {
        Dao<Entity, String> dao = dao(type);
        // Without a version, the reference's current entity wins, but only when it is of the
        // requested class; otherwise the search goes on by id.
        if (descriptor.version == null) {
            UnversionedReference<?> reference = UnversionedReference.getDao().queryForId(descriptor.entityId);
            Entity current = reference == null ? null : reference.getCurrent();
            if (type.isInstance(current)) {
                return current;
            }
        }
        // The exact typed id is tried first.
        Entity entity = dao.queryForId(Entity.createId(type, descriptor.entityId, descriptor.version));
        if (entity == null) {
            // Falls back to a column query: any row with the entity id when no version is given,
            // or one matching both entity id and version; the first row returned is used.
            List<Entity> stored = descriptor.version == null
                    ? dao.queryForEq("entityId", descriptor.entityId)
                    : dao.queryBuilder().where().eq("entityId", descriptor.entityId).and().eq("version", descriptor.version).query();
            entity = stored.isEmpty() ? null : stored.get(0);
        }
        return entity;
    }

    @SuppressWarnings("unchecked")
    private Dao<Entity, String> dao(Class<? extends Entity> type) {
        // Unchecked widening so that every entity class shares one Dao type keyed by String id.
        return _persistenceManager.getDao((Class<Entity>) type);
    }

    private static Class<? extends Entity> getEntityClass(EntityDescriptor descriptor) {
        // The first match wins, so the order of the tests decides the class for a descriptor that
        // passes several. Null or any unmatched descriptor maps to SharedResource.
        if (descriptor instanceof PublicationDescriptor) {
            return Publication.class;
        } else if (descriptor instanceof CollectionDescriptor) {
            return FilteredCollection.class;
        } else if (descriptor instanceof LayoutDescriptor) {
            return Layout.class;
        } else if (descriptor instanceof CardTemplateDescriptor) {
            return CardTemplate.class;
        } else if (descriptor instanceof ArticleDescriptor) {
            return Article.class;
        } else if (descriptor instanceof DynamicContentDescriptor) {
            return DynamicBanner.class;
        } else if (descriptor instanceof ContentDescriptor) {
            return Banner.class;
        }
        return SharedResource.class;
    }
}
