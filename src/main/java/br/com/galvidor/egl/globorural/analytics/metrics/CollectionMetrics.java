/*
 * Holds a collection's context data under dps.collection.*. Each setMetrics clears every field
 * first, so the open count and search term must be set after it. Given a CollectionElement, the
 * described collection is the element's own content when that is a collection, otherwise its
 * parent, and the type is always STATIC.
 */
package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Describes a collection: name, title, type, open count and search term.
 */
public class CollectionMetrics extends AbstractMetrics {

    public enum CollectionType {
        HOME,
        STATIC
    }

    public CollectionMetrics() {
        super("collection");
    }

    public CollectionMetrics(CollectionElement element) {
        this();
        setMetrics(element);
    }

    /**
     * Describes the element's collection: its content when that is a collection, else the
     * collection holding it. Null describes nothing.
     */
    public void setMetrics(CollectionElement element) {
        Collection collection = null;
        if (element != null) {
            ContentElement<?> content = element.getContentElement();
            // For example, an element whose content is an article describes the collection that
            // holds the article.
            collection = content instanceof Collection ? (Collection) content : element.getCollection();
        }
        setMetrics(collection, CollectionType.STATIC);
    }

    public void setMetrics(Collection collection, CollectionType type) {
        // Clearing before the null check means setMetrics(null, type) leaves the map empty, not
        // just without name and title.
        clearMetrics();
        if (collection != null) {
            setContent(collection);
            setData("type", type);
        }
    }

    /**
     * Widened to public so callers can add collection fields directly; the keys still get the
     * dps.collection. prefix.
     */
    @Override
    public void setData(String key, Object value) {
        super.setData(key, value);
    }

    public void setCollectionOpenCount(int openCount) {
        setData("openCount", openCount);
    }

    public void setSearchCollectionMetrics(String searchTerm) {
        setData("searchTerm", searchTerm);
    }

    public String getCollectionName() {
        return (String) getData("name");
    }
}
