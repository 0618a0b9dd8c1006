package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.model.SharedResource;

import java.sql.SQLException;

/**
 * Links a dynamic content to a shared resource it uses.
 */
public abstract class DynamicContentSharedResource extends ModelObject {

    private int _id;
    /**
     * The entity id of the shared resource (the key of its reference).
     */
    private String _sharedResourceId;

    protected DynamicContentSharedResource() {
    }

    protected DynamicContentSharedResource(String sharedResourceId) {
        _sharedResourceId = sharedResourceId;
    }

    @SuppressWarnings("unchecked")
    public UnversionedReference<SharedResource> getSharedResource() {
        try {
            return UnversionedReference.getDao().queryForId(_sharedResourceId);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
