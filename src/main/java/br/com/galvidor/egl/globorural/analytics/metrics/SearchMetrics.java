package br.com.galvidor.egl.globorural.analytics.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Search term, refining term, result count and result position.
 */
public class SearchMetrics {
    private static final String PREFIX = "dps.search.";

    private final Map<String, Object> _data = new HashMap<>();

    public SearchMetrics() {
    }

    /**
     * A null value stores nothing.
     */
    public synchronized void setData(String key, Object value) {
        if (value == null) {
            _data.remove(PREFIX + key);
        } else {
            _data.put(PREFIX + key, value);
        }
    }

    public void setSearchTerm(String searchTerm) {
        setData("term", searchTerm);
    }

    public synchronized String getSearchTerm() {
        return (String) _data.get(PREFIX + "term");
    }

    public void setSearchPosition(int position) {
        setData("position", position);
    }

    public void resetSearchPosition() {
        setSearchPosition(0);
    }

    public void setSearchResultCount(int count) {
        setData("resultCount", count);
    }

    public void resetSearchResultCount() {
        setSearchResultCount(0);
    }

    public String getPageName() {
        return "Search Results";
    }

    public synchronized void clearMetrics() {
        _data.clear();
    }

    public synchronized Map<String, Object> getMapForObject() {
        return new HashMap<>(_data);
    }
}
