package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes a collection: name, type, open count and search state.
 */
public class CollectionMetrics {

    public enum CollectionType {
        HOME,
        STATIC
    }

    private final Map<String, Object> _data = new HashMap<>();

    public CollectionMetrics() {
    }

    public CollectionMetrics(CollectionElement element) {
        setMetrics(element);
    }

    /**
     * Accepts null.
     */
    public void setMetrics(CollectionElement element) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setMetrics(Collection collection, CollectionType type) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setData(String key, Object value) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setCollectionOpenCount(int openCount) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setSearchCollectionMetrics(String searchTerm) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getCollectionName() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getPageName() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public synchronized void clearMetrics() {
        _data.clear();
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
