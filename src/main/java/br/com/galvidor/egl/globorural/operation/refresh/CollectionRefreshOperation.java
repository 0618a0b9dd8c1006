/*
 * Refreshes a collection through the base entity refresh and adds one step. Once the fetched
 * descriptor is parsed, the injected collection dependency helper updates the collection's
 * dependencies from it.
 */
package br.com.galvidor.egl.globorural.operation.refresh;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.helpers.CollectionDependencyHelper;

import javax.inject.Inject;

public class CollectionRefreshOperation extends EntityRefreshOperation {

    @Inject
    CollectionDependencyHelper _helper;

    private final Collection _collection;

    public CollectionRefreshOperation(Collection collection) {
        super(collection);

        _collection = collection;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        CollectionDescriptor collectionDesc = (CollectionDescriptor) newDesc;
        // The last flag is true when the descriptor has no content visibility response, or when
        // that response has no visibility map.
        _helper.updateDependencies(collectionDesc, _collection, false, collectionDesc.contentVisibilityResponse == null ||
                collectionDesc.contentVisibilityResponse.contentVisibilityMap == null);
    }
}
