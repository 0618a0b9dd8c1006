package br.com.galvidor.egl.globorural.analytics.metrics;

import java.util.Map;

/**
 * The channel an article was shared through.
 */
public class ShareMetrics {

    public ShareMetrics() {
    }

    public void setMetrics(String shareChannel) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
