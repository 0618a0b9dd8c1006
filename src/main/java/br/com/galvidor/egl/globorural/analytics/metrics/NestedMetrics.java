/*
 * Mirrors ContentMetrics under dps.nested.*. The element's content gives the name, the title and
 * its simple class name as the type; a null element or null content removes all three.
 */
package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Describes the element clicked or shown inside a collection.
 */
public class NestedMetrics extends AbstractMetrics {

    public NestedMetrics() {
        super("nested");
    }

    public void setMetrics(CollectionElement element) {
        ContentElement<?> content = element == null ? null : element.getContentElement();
        setContent(content);
        setData("type", content == null ? null : content.getClass().getSimpleName());
    }
}
