package br.com.galvidor.egl.globorural.analytics.metrics;

/**
 * The time spent on a metered preview.
 */
public class MeteredMetrics extends AbstractMetrics {

    public MeteredMetrics() {
        super("metered");
    }

    public void setDwellTime(double dwellTime) {
        setData("dwellTime", dwellTime);
    }
}
