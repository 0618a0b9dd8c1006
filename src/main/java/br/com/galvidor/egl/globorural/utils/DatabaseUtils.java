package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.FilteredCollection;

import java.util.List;

import javax.inject.Inject;

/**
 * Queries over the stored versions of entities.
 */
public class DatabaseUtils {

    @Inject
    public DatabaseUtils() {
    }

    /**
     * The stored versions of the collection entity other than the excluded version id, in a list
     * the caller may modify.
     */
    public List<FilteredCollection> getOtherVersionFilteredCollections(String entityId, String excludedId) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The stored versions of the content's entity other than the content itself; never null.
     */
    public List<DynamicContent> getOtherVersionDynamicContent(DynamicContent dynamicContent) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
