/*
 * Tracks the playback and link clicks of one overlay inside an article, with one instance built
 * per overlay. The constructor first fills the tracker from the application graph, then builds
 * overlay, article and collection metrics from its arguments. Every later event sends maps drawn
 * from those metrics. The fields are protected and so open to subclasses.
 */
package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.analytics.metrics.ArticleMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.CollectionMetrics;
import br.com.galvidor.egl.globorural.analytics.metrics.OverlayMetrics;
import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import javax.inject.Inject;

public class OverlayTracker {

    @Inject AnalyticsTracker _tracker;

    protected Overlay _overlay;
    protected Article _article;
    protected OverlayMetrics _overlayMetrics;
    protected ArticleMetrics _articleMetrics;
    protected CollectionMetrics _collectionMetrics;

    public OverlayTracker(Overlay overlay, Article article, CollectionElement collection){
        // Injection runs before anything else, so _tracker is set before any track call. Because
        // the constructor takes arguments, the graph fills fields on this existing instance
        // instead of creating it.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        _overlay = overlay;
        _article = article;
        _overlayMetrics = new OverlayMetrics(_overlay);
        _articleMetrics = new ArticleMetrics(_article);
        _collectionMetrics = new CollectionMetrics(collection);
    }

    public void trackView(){}

    public void trackStart(boolean isAutoPlay){
        // Both branches send the same action and maps; only the engagement map differs, auto play
        // or user initiated, and each comes from a constant on OverlayMetrics.
        if (isAutoPlay) {
            _tracker.trackAction(
                    "OverlayStart",
                    _overlayMetrics.getMapForObject(),
                    _articleMetrics.getMapForObject(),
                    OverlayMetrics.ENGAGEMENT_AUTO_PLAY.getMapForObject(),
                    _collectionMetrics.getMapForObject());
        } else {
            _tracker.trackAction(
                    "OverlayStart",
                    _overlayMetrics.getMapForObject(),
                    _articleMetrics.getMapForObject(),
                    OverlayMetrics.ENGAGEMENT_USER_INITIATED.getMapForObject(),
                    _collectionMetrics.getMapForObject());
        }

    }

    /**
     * Unlike a start event, a stop carries no engagement map.
     */
    public void trackStop(){
        _tracker.trackAction(
                "OverlayStop",
                _overlayMetrics.getMapForObject(),
                _articleMetrics.getMapForObject(),
                _collectionMetrics.getMapForObject());
    }

    /**
     * Passes the destination to the tracker's URL click call together with the overlay, article
     * and collection maps.
     */
    public void trackUrlClick(String url, AnalyticsTracker.UrlDestination urlDestination){
        _tracker.trackURLClick(
                url,
                urlDestination,
                _overlayMetrics.getMapForObject(),
                _articleMetrics.getMapForObject(),
                _collectionMetrics.getMapForObject());
    }

}
