package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.collectionview.controller.NavigationController;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.CollectionScrollPosition;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.PropertyChange;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * One element of a collection: its content element, its place and card template, and the
 * reader's scroll position inside it when the content is a collection.
 */
public class CollectionElement extends ModelObject {

    @Inject
    static PersistenceManager _persistenceManager;

    private int _id;
    private String _collectionId;
    private String _cardTemplateId;
    private int _index;
    private boolean _isViewable;
    private Serializable _scrollPosition;
    private final SignalFactory.SignalImpl<List<PropertyChange<CollectionElement>>> _changedSignal =
            new SignalFactory.SignalImpl<>();

    /**
     * The element's position among the collection's elements.
     */
    public int getIndex() {
        return _index;
    }

    public boolean isViewable() {
        return _isViewable;
    }

    /**
     * The saved scroll position, usually a {@link CollectionScrollPosition}; null when none was
     * saved.
     */
    public Serializable getScrollPosition() {
        return _scrollPosition;
    }

    /**
     * Dispatched with the property changes of this element.
     */
    public Signal<List<PropertyChange<CollectionElement>>> getChangedSignal() {
        return _changedSignal;
    }

    public ContentElement<?> getContentElement() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The collection that holds this element; null for the top level collection's element.
     */
    public Collection getCollection() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public CardTemplate getCardTemplate() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean isTopLevelCollection() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Stores the position and dispatches a "scrollPosition" change on {@link #getChangedSignal()}
     * when it changed or when forced.
     */
    public void setScrollPosition(CollectionScrollPosition scrollPosition, NavigationController.ScrollDescriptor descriptor, boolean forceDispatch) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void resetScrollPosition() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Persists on a background thread.
     */
    public void backgroundPersist() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
