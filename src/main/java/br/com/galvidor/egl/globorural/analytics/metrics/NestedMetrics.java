package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.Map;

/**
 * Describes the element clicked or shown inside a collection.
 */
public class NestedMetrics {

    public NestedMetrics() {
    }

    public void setMetrics(CollectionElement element) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
