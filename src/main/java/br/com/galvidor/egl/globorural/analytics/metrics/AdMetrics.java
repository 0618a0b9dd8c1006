package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.ContentElement;

import java.util.Map;

/**
 * Describes an article that is an ad.
 */
public class AdMetrics {

    public AdMetrics() {
    }

    public void setMetrics(ContentElement<?> contentElement) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getPageName() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
