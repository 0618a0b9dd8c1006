/*
 * Describes any content element under dps.content.*: its name, its title, and its type as the
 * simple name of its runtime class, so an Article instance gives "Article". A null element or a
 * null CollectionElement removes all three fields.
 */
package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Describes a content element (article, banner, collection) independent of its kind.
 */
public class ContentMetrics extends AbstractMetrics {

    public ContentMetrics() {
        super("content");
    }

    public void setMetrics(ContentElement<?> contentElement) {
        setContent(contentElement);
        setData("type", contentElement == null ? null : contentElement.getClass().getSimpleName());
    }

    /**
     * Accepts null.
     */
    public void setMetrics(CollectionElement collectionElement) {
        setMetrics(collectionElement == null ? null : collectionElement.getContentElement());
    }
}
