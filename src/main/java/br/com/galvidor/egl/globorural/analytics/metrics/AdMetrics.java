package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.ContentElement;

/**
 * Describes an article that is an ad.
 */
public class AdMetrics extends AbstractMetrics {

    public AdMetrics() {
        super("ad");
    }

    public void setMetrics(ContentElement<?> contentElement) {
        setContent(contentElement);
    }
}
