/*
 * Refreshes a search collection. It first runs its superclass's collection dependency update, then
 * rejects a result set with no items: it tracks an empty search view and clears cached collection
 * metrics before throwing. Otherwise it marks the descriptor as a search that carries the existing
 * collection's keyword and self link.
 */
package br.com.galvidor.egl.globorural.operation.refresh;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.exceptions.ModelObjectException;

public class SearchRefreshOperation extends CollectionRefreshOperation {
    private final Collection _collection;
    private SearchEvents _searchEvents;
    private CollectionEvents _collectionEvents;

    public SearchRefreshOperation(Collection collection, SearchEvents searchEvents,
                                  CollectionEvents collectionEvents) {
        super(collection);

        _collection = collection;
        _searchEvents = searchEvents;
        _collectionEvents = collectionEvents;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        super.processDependencies(newDesc);

        CollectionDescriptor collectionDesc = (CollectionDescriptor) newDesc;
        // Totals of zero or below both count as no results. The thrown ModelObjectException ends
        // the refresh before the base class updates the collection.
        if (collectionDesc.elements.totalNumberOfItems <= 0) {
            _searchEvents.trackEmptySearchViewResults();
            _collectionEvents.clearCachedCollectionMetrics();
            throw new ModelObjectException(ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS,
                    "Elements list contain zero results", null);
        } else {
            // Update descriptor with search keyword from collection and self ref from search collection
            collectionDesc.isSearch = true;
            collectionDesc.searchKeyword = _collection.getSearchKeyword();
            // The updated search collection keeps its own keyword and self link instead of taking
            // those values from the response descriptor.
            collectionDesc.selfHref = _collection.getSelfHref();
        }
    }
}
