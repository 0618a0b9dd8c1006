package br.com.galvidor.egl.globorural.analytics.metrics;

/**
 * Describes the app by its project id.
 */
public class AppMetrics extends AbstractMetrics {

    public AppMetrics(String projectId) {
        super("app");
        setData("projectId", projectId);
    }
}
