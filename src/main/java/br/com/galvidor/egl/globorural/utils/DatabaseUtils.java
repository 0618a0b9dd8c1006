package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import java.util.List;

import javax.inject.Inject;

/**
 * Queries over the stored versions of entities.
 */
public class DatabaseUtils {

    @Inject
    PersistenceManager _persistenceManager;

    @Inject
    public DatabaseUtils() {
    }

    /**
     * The stored versions of the collection entity other than the excluded version id, in a list
     * the caller may modify.
     */
    public List<FilteredCollection> getOtherVersionFilteredCollections(String entityId, String excludedId) {
        try {
            Dao<FilteredCollection, String> dao = _persistenceManager.getDao(FilteredCollection.class);
            return dao.queryBuilder().where().eq("entityId", entityId).and().ne("id", excludedId).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored versions of the content's entity other than the content itself; never null.
     */
    @SuppressWarnings("unchecked")
    public List<DynamicContent> getOtherVersionDynamicContent(DynamicContent dynamicContent) {
        try {
            Dao<DynamicContent, String> dao = _persistenceManager.getDao((Class<DynamicContent>) dynamicContent.getClass());
            return dao.queryBuilder().where().eq("entityId", dynamicContent.getEntityId())
                    .and().ne("id", dynamicContent.getId()).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
