package br.com.galvidor.egl.globorural.signal;

/**
 * A change of one property of a source, with an optional extra that tells how it changed.
 */
public class PropertyChange<T> {
    private final T _source;
    private final String _propertyName;
    private final Object _oldValue;
    private final Object _newValue;
    private final Object _extra;

    public PropertyChange(T source, String propertyName, Object oldValue, Object newValue, Object extra) {
        _source = source;
        _propertyName = propertyName;
        _oldValue = oldValue;
        _newValue = newValue;
        _extra = extra;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public Object getOldValue() {
        return _oldValue;
    }

    public Object getNewValue() {
        return _newValue;
    }
}
