package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.Map;

/**
 * Describes a content element (article, banner, collection) independent of its kind.
 */
public class ContentMetrics {

    public ContentMetrics() {
    }

    public void setMetrics(ContentElement<?> contentElement) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Accepts null.
     */
    public void setMetrics(CollectionElement collectionElement) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
