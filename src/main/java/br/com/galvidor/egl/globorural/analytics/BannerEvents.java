/*
 * Sends banner click and impression events to the analytics tracker. Each event carries a freshly
 * built banner map, the state data of the collection that CollectionEvents currently caches, and
 * the referral map. A click first rewrites the referral state with the parent view and a CLICK
 * gesture.
 */
package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.analytics.metrics.BannerMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BannerEvents {

    @Inject CollectionEvents _collectionEvents;
    @Inject ReferralMetrics _referralMetrics;
    @Inject AnalyticsTracker _tracker;
    private BannerMetrics _bannerMetrics = new BannerMetrics();

    @Inject
    public BannerEvents() {}

    public void trackClick(CollectionElement banner, CollectionElement parentView) {
        BannerMetrics bannerMetrics = new BannerMetrics();
        bannerMetrics.setMetrics(banner);
        // Setting the referral metrics before the call puts the parent view into this event's
        // referral map, and the change stays on that object after the call.
        _referralMetrics.setMetrics(parentView, ReferralMetrics.GestureType.CLICK);
        _tracker.trackAction(
                "BannerClick",
                bannerMetrics.getMapForObject(),
                _collectionEvents.getStateData(),
                _referralMetrics.getMapForObject()
        );
    }

    /**
     * Leaves the referral metrics untouched, so an impression reports whatever the last setMetrics
     * call on that object recorded.
     */
    public void trackImpression(CollectionElement banner) {
        BannerMetrics bannerMetrics = new BannerMetrics();
        bannerMetrics.setMetrics(banner);
        _tracker.trackAction(
                "BannerImpression",
                bannerMetrics.getMapForObject(),
                _collectionEvents.getStateData(),
                _referralMetrics.getMapForObject()
        );
    }
}
