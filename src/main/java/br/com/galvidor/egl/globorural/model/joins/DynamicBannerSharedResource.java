/*
 * Records which shared resource a dynamic banner uses: the superclass keeps the resource id and
 * looks up its reference, and this class adds the banner's id.
 */
package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Links a dynamic banner to a shared resource it uses.
 */
public class DynamicBannerSharedResource extends DynamicContentSharedResource {

    @Inject
    static PersistenceManager _persistenceManager;

    private String _dynamicBannerId;

    public DynamicBannerSharedResource() {
    }

    public DynamicBannerSharedResource(String dynamicBannerId, String sharedResourceId) {
        // The resource id goes up so that getSharedResource can resolve it.
        super(sharedResourceId);
        _dynamicBannerId = dynamicBannerId;
    }
}
