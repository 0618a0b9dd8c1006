package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Describes a banner shown or clicked in a collection.
 */
public class BannerMetrics extends AbstractMetrics {

    public BannerMetrics() {
        super("banner");
    }

    public void setMetrics(CollectionElement banner) {
        setContent(banner == null ? null : banner.getContentElement());
    }
}
