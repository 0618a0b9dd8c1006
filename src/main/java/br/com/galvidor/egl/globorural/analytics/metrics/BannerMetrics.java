package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.Map;

/**
 * Describes a banner shown or clicked in a collection.
 */
public class BannerMetrics {

    public BannerMetrics() {
    }

    public void setMetrics(CollectionElement banner) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
