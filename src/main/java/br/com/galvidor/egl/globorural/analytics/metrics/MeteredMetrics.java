package br.com.galvidor.egl.globorural.analytics.metrics;

import java.util.Map;

/**
 * The time spent on a metered preview.
 */
public class MeteredMetrics {

    public MeteredMetrics() {
    }

    public void setDwellTime(double dwellTime) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
