package br.com.galvidor.egl.globorural.analytics.metrics;

import java.util.Map;

/**
 * Describes the app by its project id.
 */
public class AppMetrics {
    private final String _projectId;

    public AppMetrics(String projectId) {
        _projectId = projectId;
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
