/*
 * Turns article gestures in collection views (scroll, click, view, impression, preview, social
 * share) into calls on the shared AnalyticsTracker. For collection-element events,
 * trackArticleEvent builds content, search and ad-or-article metrics, merges them with the
 * CollectionEvents state data and the ReferralMetrics map, and sends either a state or an action.
 * Scroll and click update ReferralMetrics before tracking, so the referral map that is sent
 * reflects the gesture just made. Dagger assigns the fields after construction, so no tracking
 * method may run before injection has finished.
 */
package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.analytics.metrics.AdMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.AppMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ArticleMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ContentMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.MeteredMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.SearchMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ShareMetrics;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ArticleEvents {

    @Inject
    CollectionEvents _collectionEvents;

    @Inject
    ReferralMetrics _referralMetrics;

    @Inject
    SearchEvents _searchEvents;

    @Inject
    SettingsService _settingsService;

    @Inject
    AnalyticsTracker _tracker;

    @Inject
    public ArticleEvents() {
        // Members are injected after construction
    }

    /**
     * This method handles scroll events made in collection view.
     * The referral data is updated before the event is tracked.
     */
    public void trackScroll(CollectionElement collectionElement) {
        // Update the referral data
        _referralMetrics.setMetrics(collectionElement, ReferralMetrics.GestureType.SCROLL);
        trackArticleEvent("ArticleScroll", collectionElement, false);
    }

    public void trackClick(CollectionElement collectionElement, CollectionElement parentCollectionElement) {
        // Update the referral data and send the click
        _referralMetrics.setMetrics(parentCollectionElement, ReferralMetrics.GestureType.CLICK);
        trackArticleEvent("ArticleClick", collectionElement, false);
    }

    public void trackView(CollectionElement collectionElement) {
        // Only views pass isState as true, so they go through trackState, which also adds
        // dps.state and dps.event and a page name; all other article events are plain actions.
        trackArticleEvent("ArticleView", collectionElement, true);
    }

    /**
     * A null contentElement fails the instanceof check and only produces the debug log, as does
     * any non-Article content.
     */
    public void trackPreview(ContentElement contentElement, double dwellTime) {
        if (contentElement instanceof Article) {
            ContentMetrics contentMetrics = new ContentMetrics();
            contentMetrics.setMetrics(contentElement);

            MeteredMetrics meteredMetrics = new MeteredMetrics();
            meteredMetrics.setDwellTime(dwellTime);

            if (contentElement.isAd()) {
                AdMetrics adMetrics = new AdMetrics();
                adMetrics.setMetrics(contentElement);

                // combineMetrics copies the maps in argument order with putAll, so when keys
                // collide the later map wins; here the metered dwell-time map is applied last.
                _tracker.trackAction("ArticlePreview",
                        adMetrics.getMapForObject(),
                        contentMetrics.getMapForObject(),
                        _collectionEvents.getStateData(),
                        _referralMetrics.getMapForObject(),
                        meteredMetrics.getMapForObject());
            } else {
                ArticleMetrics articleMetrics = new ArticleMetrics();
                articleMetrics.setMetrics(contentElement);

                _tracker.trackAction("ArticlePreview",
                        articleMetrics.getMapForObject(),
                        contentMetrics.getMapForObject(),
                        _collectionEvents.getStateData(),
                        _referralMetrics.getMapForObject(),
                        meteredMetrics.getMapForObject());
            }
        } else {
            DpsLog.d(DpsLogCategory.ANALYTICS, "Null or wrong content element for tracking article events");
        }
    }

    public void trackSocialShare(CollectionElement collectionElement, String shareChannel) {
        // A null collection element gives a null content element, which fails the instanceof test
        // below, so nothing is tracked and, unlike the other methods, nothing is logged.
        ContentElement contentElement = (collectionElement != null) ? collectionElement.getContentElement() : null;

        if (contentElement instanceof Article) {
            ShareMetrics shareMetrics = new ShareMetrics();
            shareMetrics.setMetrics(shareChannel);

            ArticleMetrics articleMetrics = new ArticleMetrics();
            articleMetrics.setMetrics(contentElement);

            // The app map carries the project id from settings, so share events can be tied to a
            // project.
            AppMetrics appMetrics = new AppMetrics(_settingsService.getProjectId());

            _tracker.trackAction("SocialShare", shareMetrics.getMapForObject(), articleMetrics.getMapForObject(), _referralMetrics.getMapForObject(), appMetrics.getMapForObject());
        }
    }

    public void trackImpression(CollectionElement collectionElement) {
        trackArticleEvent("ArticleImpression", collectionElement, false);
    }

    // ---------- PRIVATE METHODS ------------ //

    private void trackArticleEvent(String eventName, CollectionElement collectionElement, boolean isState) {
        ContentMetrics contentMetrics = new ContentMetrics();
        contentMetrics.setMetrics(collectionElement);

        SearchMetrics searchMetrics = new SearchMetrics();
        searchMetrics.setData("term", _searchEvents.getSearchTerm());
        // The search position is one-based: the element at index 0 reports position 1, and a null
        // element reports 0.
        searchMetrics.setSearchPosition(collectionElement == null ? 0 : collectionElement.getIndex() + 1);

        ContentElement contentElement = (collectionElement != null) ? collectionElement.getContentElement() : null;

        // Reaching this branch means collectionElement is non-null, because contentElement was
        // read from it, so getCollection() below cannot be called on a null element.
        if (contentElement instanceof Article) {

            String pageName;
            // Both branches below assign metricsData, so the null start value never reaches the
            // tracker.
            Map<String, Object> metricsData = null;

            if (contentElement.isAd()) {
                AdMetrics adMetrics = new AdMetrics();
                adMetrics.setMetrics(contentElement);

                pageName = adMetrics.getPageName();
                // For a search collection, the cached search element is reset and the collection
                // search metrics are updated before getStateData is read, so the state map already
                // holds the current term; the search map is appended only in this case.
                if (collectionElement.getCollection().isSearch()) {
                    _searchEvents.resetCachedContentElement();
                    _collectionEvents.updateSearchMetrics(searchMetrics.getSearchTerm());
                    metricsData = AnalyticsTracker.combineMetrics(adMetrics.getMapForObject(), contentMetrics.getMapForObject(), _collectionEvents.getStateData(), _referralMetrics.getMapForObject(), searchMetrics.getMapForObject());
                } else {
                    metricsData = AnalyticsTracker.combineMetrics(adMetrics.getMapForObject(), contentMetrics.getMapForObject(), _collectionEvents.getStateData(), _referralMetrics.getMapForObject());
                }
            } else {
                ArticleMetrics articleMetrics = new ArticleMetrics();
                articleMetrics.setMetrics(contentElement);

                // The page name is used only when the event goes out as a state, that is, for
                // views.
                pageName = articleMetrics.getPageName();
                if (collectionElement.getCollection().isSearch()) {
                    _searchEvents.resetCachedContentElement();
                    _collectionEvents.updateSearchMetrics(searchMetrics.getSearchTerm());
                    metricsData = AnalyticsTracker.combineMetrics(articleMetrics.getMapForObject(), contentMetrics.getMapForObject(), _collectionEvents.getStateData(), _referralMetrics.getMapForObject(), searchMetrics.getMapForObject());
                } else {
                    metricsData = AnalyticsTracker.combineMetrics(articleMetrics.getMapForObject(), contentMetrics.getMapForObject(), _collectionEvents.getStateData(), _referralMetrics.getMapForObject());
                }
            }

            // View events become states and carry the page name; scroll, click and impression
            // become actions with the same merged data.
            if (isState) {
                _tracker.trackState(eventName, pageName, metricsData);
            } else {
                _tracker.trackAction(eventName, metricsData);
            }
        } else {
            DpsLog.d(DpsLogCategory.ANALYTICS, "Null or wrong content element for tracking article events");
        }
    }

}
