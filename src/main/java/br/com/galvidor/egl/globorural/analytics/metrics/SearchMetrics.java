package br.com.galvidor.egl.globorural.analytics.metrics;

import java.util.Map;

/**
 * Search term, refining term, result count and result position.
 */
public class SearchMetrics {

    public SearchMetrics() {
    }

    /**
     * A null value stores nothing.
     */
    public void setData(String key, Object value) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setSearchTerm(String searchTerm) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getSearchTerm() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setSearchPosition(int position) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void resetSearchPosition() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setSearchResultCount(int count) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void resetSearchResultCount() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getPageName() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void clearMetrics() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
