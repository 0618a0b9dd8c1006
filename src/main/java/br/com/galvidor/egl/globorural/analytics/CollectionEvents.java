/*
 * Reports collection views, opens, scrolls, clicks, impressions and download progress to the
 * analytics tracker. One cached CollectionMetrics describes the collection currently in view.
 * trackOpen, trackView, trackScroll and the update and clear methods rewrite it, while clicks and
 * getStateData read it, so what it holds depends on the order of those calls. Impression and
 * download events build their own metrics and leave the cache alone. For search collections the
 * class takes its term from SearchEvents, and it clears SearchEvents' search metrics whenever a
 * collection with a new name opens.
 */
package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.analytics.metrics.CollectionMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.NestedMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CollectionEvents {

    @Inject ReferralMetrics _referralMetrics;
    @Inject AnalyticsTracker _tracker;
    @Inject SearchEvents _searchEvents;

    /**
     * Set by ignoreNextView and consumed by the next trackView, or cleared when trackOpen opens a
     * collection with a new name. While it is set, one view event is skipped.
     */
    private boolean _ignoreNextView = false;
    /**
     * Cache of the collection currently in view, shared by the tracking methods and exposed
     * through getStateData.
     */
    private CollectionMetrics _collectionMetrics = new CollectionMetrics();

    @Inject
    public CollectionEvents() {}

    /**
     * Refreshes the cache and records a SCROLL referral from the same element, but sends only the
     * collection map.
     */
    public void trackScroll(CollectionElement collectionViewIntent) {
        _collectionMetrics.setMetrics(collectionViewIntent);
        _referralMetrics.setMetrics(collectionViewIntent, ReferralMetrics.GestureType.SCROLL);
        _tracker.trackAction(
                "CollectionScroll",
                _collectionMetrics.getMapForObject()
        );
    }

    /**
     * The clicked collection goes into a fresh nested map. The collection map comes from the
     * cache, so it describes the collection the click happened in, as the last open, view or
     * scroll set it.
     */
    public void trackClick(CollectionElement clickedCollection, CollectionElement parentView) {
        NestedMetrics nestedMetrics = new NestedMetrics();
        nestedMetrics.setMetrics(clickedCollection);
        _referralMetrics.setMetrics(parentView, ReferralMetrics.GestureType.CLICK);
        _tracker.trackAction(
                "CollectionClick",
                nestedMetrics.getMapForObject(),
                _collectionMetrics.getMapForObject(),
                _referralMetrics.getMapForObject()
        );
    }

    public void ignoreNextView() {
        _ignoreNextView = true;
    }

    public void trackView(CollectionElement collectionViewIntent, CollectionContext collectionContext) {
        // A pending ignore swallows exactly this one call and is then reset, whatever the intent
        // holds.
        if (_ignoreNextView ) {
            _ignoreNextView = false;
        } else if (collectionViewIntent == null ||
                   collectionViewIntent.getCollection() == null ||
                   !collectionViewIntent.getCollection().isSearch()) {

            // Reached for a null intent, an intent without a collection, or one whose collection
            // is not a search; a search collection sends no CollectionView here.
            _collectionMetrics.setMetrics(collectionViewIntent);
            if(isCollectionHome(collectionViewIntent,collectionContext)){
                // Applied after setMetrics, so HOME is the type that goes into the map sent below.
                _collectionMetrics.setData("type", CollectionMetrics.CollectionType.HOME);
            }
            _tracker.trackState("CollectionView", _collectionMetrics.getPageName(), _collectionMetrics.getMapForObject(), _referralMetrics.getMapForObject() );
        }
    }

    /**
     * A search collection only refreshes the search term. Any other collection is tracked only
     * when its name differs from the cached name, so reopening it sends nothing and leaves the
     * view count unchanged. A null intent sends nothing.
     */
    public void trackOpen(CollectionElement collectionViewIntent, CollectionContext collectionContext) {
        if (collectionViewIntent != null &&
                collectionViewIntent.getCollection() != null &&
                collectionViewIntent.getCollection().isSearch()) {
            // A search collection only copies in the current term from SearchEvents; no
            // CollectionOpen is sent and the view count stays the same.
            _collectionMetrics.setSearchCollectionMetrics(_searchEvents.getSearchTerm());
        } else if (collectionViewIntent != null) {
            // Take Collection, not the wrapped element: the element's content when that is a
            // collection, else the collection holding it, as the collection metrics describe it.
            ContentElement<?> content = collectionViewIntent.getContentElement();
            Collection collection = content instanceof Collection ? (Collection) content : collectionViewIntent.getCollection();
            if (!collection.getName().equals(_collectionMetrics.getCollectionName())) {
                // Opening a collection with a new name drops any pending ignore, so the next
                // trackView is reported.
                if (_ignoreNextView) {
                    _ignoreNextView = false;
                }
                // Clears SearchEvents' metrics and cached term, so a later search execution
                // carries no refining value from an earlier one.
                _searchEvents.clearSearchMetrics();
                _collectionMetrics.setMetrics(collectionViewIntent);
                // The incremented view count becomes the reported open count.
                _collectionMetrics.setCollectionOpenCount(collection.incrementViewCount());

                if(isCollectionHome(collectionViewIntent, collectionContext)){
                    _collectionMetrics.setData("type", CollectionMetrics.CollectionType.HOME);
                }
                _tracker.trackState("CollectionOpen", _collectionMetrics.getPageName(), _collectionMetrics.getMapForObject(), _referralMetrics.getMapForObject());
            }
        }
    }

    /**
     * Returns true when the drawer collection has no leading chunk, or when the first viewable
     * element of that chunk equals the intent. For example, a chunk whose first of three viewable
     * elements equals the intent gives true, while a chunk with zero viewable elements or a null
     * first element gives false. collectionContext and its drawer collection must be non-null,
     * since both are dereferenced.
     */
    private boolean isCollectionHome(CollectionElement collectionViewIntent, CollectionContext collectionContext){
        boolean isHome = false;

        Collection topLvlCollection = collectionContext.getDrawerCollection();
        if(topLvlCollection.getLeadingChunk()==null){
            isHome = true;
        } else {
            ISignalingPagedChunk leadingPagedChunk = topLvlCollection.getLeadingChunk();
            if (leadingPagedChunk.currentViewableSize() > 0) {
                CollectionElement firstElementInTopLevelCollection = leadingPagedChunk.getViewableElement(0);
                isHome = firstElementInTopLevelCollection != null && firstElementInTopLevelCollection.equals(collectionViewIntent);
            }
        }

        return isHome;
    }

    /**
     * Builds both maps from the element itself rather than from the cache, so impressions of many
     * collections do not change the view state.
     */
    public void trackImpression(CollectionElement collectionElement) {
        NestedMetrics nestedMetrics = new NestedMetrics();
        nestedMetrics.setMetrics(collectionElement);
        CollectionMetrics colMetrics = new CollectionMetrics();
        colMetrics.setMetrics(collectionElement);
        _tracker.trackAction(
                "CollectionImpression",
                nestedMetrics.getMapForObject(),
                colMetrics.getMapForObject(),
                _referralMetrics.getMapForObject()
        );
    }

    /**
     * Download events use fresh metrics of type STATIC with the Save Collection gesture; start and
     * complete differ only in the action name.
     */
    public void trackDownloadStart(Collection collection) {
        CollectionMetrics metrics = new CollectionMetrics();
        metrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
        metrics.setData("gesture", "Save Collection");
        _tracker.trackAction("CollectionDownloadStart", metrics.getMapForObject());
    }

    public void trackDownloadCompleteByPinning(Collection collection) {
        CollectionMetrics metrics = new CollectionMetrics();
        metrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
        metrics.setData("gesture", "Save Collection");
        _tracker.trackAction("CollectionDownloadComplete", metrics.getMapForObject());
    }

    public void trackDownloadTerminatedByUserCancellation(Collection collection) {
        trackDownloadTerminated(collection, "User Canceled");
    }

    public void trackDownloadTerminatedByError(Collection collection) {
        trackDownloadTerminated(collection, "Download Error");
    }

    public void trackDownloadTerminatedByNoStorage(Collection collection) {
        trackDownloadTerminated(collection, "No Storage Available");
    }

    /**
     * Shared by the three termination methods. The reason string goes into the error field next to
     * the same gesture that start and complete use.
     */
    private void trackDownloadTerminated(Collection collection, String error) {
        CollectionMetrics metrics = new CollectionMetrics();
        metrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
        metrics.setData("error", error);
        metrics.setData("gesture", "Save Collection");
        _tracker.trackAction("CollectionDownloadTerminated", metrics.getMapForObject());
    }

    /**
     * Returns the cached collection's map; BannerEvents attaches it to every banner event.
     */
    public Map<String, Object> getStateData() {
        return _collectionMetrics.getMapForObject();
    }

    /**
     * Rewrites the cache as a STATIC collection without sending anything, so later clicks and
     * banner events report this collection.
     */
    public void updateMetrics(Collection collection) {
        _collectionMetrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
    }

    public void updateSearchMetrics(String searchTerm) {
        _collectionMetrics.setSearchCollectionMetrics(searchTerm);
    }

    /**
     * Empties the cache that trackOpen compares names against and that getStateData returns.
     */
    public void clearCachedCollectionMetrics() {
        _collectionMetrics.clearMetrics();
    }
}
