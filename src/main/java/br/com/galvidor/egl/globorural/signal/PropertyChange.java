package br.com.galvidor.egl.globorural.signal;

/**
 * A change of one property of a source, with an optional extra that tells how it changed.
 */
public class PropertyChange<T> {
    private final String _propertyName;
    private final Object _oldValue;
    private final Object _newValue;

    public PropertyChange(T source, String propertyName, Object oldValue, Object newValue, Object extra) {
        _propertyName = propertyName;
        _oldValue = oldValue;
        _newValue = newValue;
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
