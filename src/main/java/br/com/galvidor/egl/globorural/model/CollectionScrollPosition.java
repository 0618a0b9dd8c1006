package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import java.io.Serializable;
import java.util.List;

/**
 * Where a reader is in a collection: a window of viewable positions (left to right) with a focus,
 * the name of the focused entity, and the chunk and viewable elements the indices refer to. The
 * chunk and the elements are not stored.
 */
public class CollectionScrollPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int _leftIndex;
    private final int _rightIndex;
    private final int _focusIndex;
    private final String _focusEntityName;
    private final transient ISignalingPagedChunk _chunk;
    private final transient List<CollectionElement> _viewableElements;

    public CollectionScrollPosition(int leftIndex, int rightIndex, int focusIndex, String focusEntityName,
                                    ISignalingPagedChunk chunk, List<CollectionElement> viewableElements) {
        _leftIndex = leftIndex;
        _rightIndex = rightIndex;
        _focusIndex = focusIndex;
        _focusEntityName = focusEntityName;
        _chunk = chunk;
        _viewableElements = viewableElements;
    }

    public int getLeftIndex() {
        return _leftIndex;
    }

    public int getRightIndex() {
        return _rightIndex;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    public String getFocusEntityName() {
        return _focusEntityName;
    }

    public ISignalingPagedChunk getChunk() {
        return _chunk;
    }

    /**
     * May be null for a position that was read back from storage.
     */
    public List<CollectionElement> getViewableElements() {
        return _viewableElements;
    }

    /**
     * The viewable element at the focus index, or null when there is none.
     */
    public CollectionElement getFocusElement() {
        if (_viewableElements == null || _focusIndex < 0 || _focusIndex >= _viewableElements.size()) {
            return null;
        }
        return _viewableElements.get(_focusIndex);
    }

    /**
     * The index of the first viewable element whose content element has that name, or -1.
     */
    public int getViewablePosition(String name) {
        if (_viewableElements == null) {
            return -1;
        }
        for (int i = 0; i < _viewableElements.size(); i++) {
            String elementName = _viewableElements.get(i).getContentElement().getName();
            if (elementName == null ? name == null : elementName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when both positions have the same left, right and focus indices.
     */
    public boolean equalsIntervalIndexWindow(CollectionScrollPosition other) {
        return other != null
                && _leftIndex == other._leftIndex
                && _rightIndex == other._rightIndex
                && _focusIndex == other._focusIndex;
    }

    /**
     * Equal indices and focus name, and the same chunk and viewable list (compared by reference).
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CollectionScrollPosition)) {
            return false;
        }
        CollectionScrollPosition other = (CollectionScrollPosition) object;
        return equalsIntervalIndexWindow(other)
                && (_focusEntityName == null ? other._focusEntityName == null : _focusEntityName.equals(other._focusEntityName))
                && _chunk == other._chunk
                && _viewableElements == other._viewableElements;
    }

    @Override
    public int hashCode() {
        int result = _leftIndex;
        result = 31 * result + _rightIndex;
        result = 31 * result + _focusIndex;
        result = 31 * result + (_focusEntityName == null ? 0 : _focusEntityName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CollectionScrollPosition{left=" + _leftIndex + ", right=" + _rightIndex + ", focus=" + _focusIndex
                + ", focusEntityName=" + _focusEntityName + "}";
    }
}
