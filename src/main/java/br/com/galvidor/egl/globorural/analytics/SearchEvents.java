/*
 * Reports search executions and search result views. SearchMetrics holds the current term, result
 * count and position. _cachedSearchTerm remembers the term last reported, so a new search can
 * carry the old one as its refining value. trackSearchExecution reports whatever term
 * setSearchTerm last stored, and CollectionEvents reads the term and clears the metrics.
 */
package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.analytics.metrics.CollectionMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.SearchMetrics;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import com.google.common.base.Strings;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SearchEvents {

    @Inject ReferralMetrics _referralMetrics;
    @Inject AnalyticsTracker _tracker;

    private String _cachedSearchTerm = null;
    private CollectionElement _cachedContentElement = null;

    private SearchMetrics _searchMetrics = new SearchMetrics();

    @Inject
    public SearchEvents() {}

    /**
     * Example: after searches for A and then B, the second call finds A cached, marks refining as
     * A and caches B. The result count and position are reset first, so the event carries neither
     * from the earlier search.
     */
    public void trackSearchExecution(CollectionElement collectionElement) {
        _searchMetrics.resetSearchPosition();
        _searchMetrics.resetSearchResultCount();
        CollectionMetrics collectionMetrics = new CollectionMetrics(collectionElement);
        if(!Strings.isNullOrEmpty(_cachedSearchTerm)) {
            collectionMetrics.setSearchCollectionMetrics(_cachedSearchTerm);
            _searchMetrics.setData("refining", _cachedSearchTerm);
        }
        _cachedSearchTerm = _searchMetrics.getSearchTerm();
        _referralMetrics.setSearchTerm(_searchMetrics.getSearchTerm());
        _tracker.trackAction(
                "SearchExecution",
                _searchMetrics.getMapForObject(),
                collectionMetrics.getMapForObject()
        );
    }

 public void trackSearchViewResults(CollectionElement element, int searchResultSize)
 {
     // Compares by identity, so the same element object is reported only once until
     // resetCachedContentElement runs; elements whose collection is not a search are ignored.
     if (element.getCollection().isSearch() && _cachedContentElement != element)
     {
         // Catches a term change that trackSearchExecution has not recorded and marks the old
         // cached term as refining.
         if(!Objects.equals(_cachedSearchTerm, _searchMetrics.getSearchTerm())) {
             _searchMetrics.setData("refining", _cachedSearchTerm);
             _cachedSearchTerm = _searchMetrics.getSearchTerm();
         }

         _cachedContentElement = element;
         _searchMetrics.setSearchResultCount(searchResultSize);
         _searchMetrics.resetSearchPosition(); // set position to 0
         _tracker.trackState("SearchResultsView", _searchMetrics.getPageName(), _searchMetrics.getMapForObject());
     }
 }

    /**
     * Sends a zero-count results view without the search-collection check or the duplicate check.
     */
    public void trackEmptySearchViewResults()
    {
        _searchMetrics.resetSearchPosition(); // set position to 0
        _searchMetrics.setSearchResultCount(0);
        _tracker.trackState("SearchResultsView", _searchMetrics.getPageName(), _searchMetrics.getMapForObject());
    }

    public void setSearchTerm(String queryText) {
        // Null or empty input is ignored, so the previous term stays in place.
        if(!Strings.isNullOrEmpty(queryText)) {
            _searchMetrics.setSearchTerm(queryText);
        }
    }

    public String getSearchTerm() { return _searchMetrics.getSearchTerm();}

    public void resetCachedContentElement() {
        _cachedContentElement = null;
    }

    /**
     * Also drops the cached term, so the next execution sends no refining value; the cached
     * content element is kept.
     */
    public void clearSearchMetrics() {
        _searchMetrics.clearMetrics();
        _cachedSearchTerm = null;
    }
}
