package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.Map;

/**
 * Where the user came from: the element and the gesture that led to the current screen, and the
 * last search term. One shared instance (ApplicationModule provides it).
 */
public class ReferralMetrics {

    public enum GestureType {
        SCROLL,
        CLICK
    }

    public ReferralMetrics() {
    }

    public void setMetrics(CollectionElement element, GestureType gesture) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setSerchTerm(String searchTerm) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
