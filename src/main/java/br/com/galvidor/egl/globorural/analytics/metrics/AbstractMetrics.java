package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.ContentElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Context data of one kind of metrics, kept under "dps.<kind>.<field>". A null value removes the
 * field, so the maps never hold null and can be merged into a ConcurrentHashMap.
 */
public abstract class AbstractMetrics {
    private final String _prefix;
    private final Map<String, Object> _data = new HashMap<>();

    protected AbstractMetrics(String kind) {
        _prefix = "dps." + kind + ".";
    }

    protected synchronized void setData(String key, Object value) {
        if (value == null) {
            _data.remove(_prefix + key);
        } else {
            _data.put(_prefix + key, value);
        }
    }

    protected synchronized Object getData(String key) {
        return _data.get(_prefix + key);
    }

    /**
     * Describes the content by its name and title; null describes nothing.
     */
    protected void setContent(ContentElement<?> content) {
        setData("name", content == null ? null : content.getName());
        setData("title", content == null ? null : content.getTitle());
    }

    /**
     * The title, or the name when there is no title.
     */
    public String getPageName() {
        Object title = getData("title");
        return (String) (title != null ? title : getData("name"));
    }

    public synchronized void clearMetrics() {
        _data.clear();
    }

    public synchronized Map<String, Object> getMapForObject() {
        return new HashMap<>(_data);
    }
}
