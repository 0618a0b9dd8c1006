package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.model.SharedResource;

/**
 * Links a dynamic content to a shared resource it uses.
 */
public abstract class DynamicContentSharedResource extends ModelObject {

    private int _id;
    private String _sharedResourceId;

    public UnversionedReference<SharedResource> getSharedResource() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
