package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.collectionview.controller.NavigationController;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.CollectionScrollPosition;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.PropertyChange;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * One element of a collection: its content element, its place and card template, and the
 * reader's scroll position inside it when the content is a collection.
 */
public class CollectionElement extends ModelObject {

    @Inject
    static PersistenceManager _persistenceManager;

    @Inject
    EntityFactory _entityFactory;
    @Inject
    BackgroundExecutor _backgroundExecutor;

    private int _id;
    private String _collectionId;
    /**
     * The typed id of the element's content.
     */
    private String _contentElementId;
    private String _cardTemplateId;
    private int _index;
    private boolean _isViewable;
    private Serializable _scrollPosition;
    private final SignalFactory.SignalImpl<List<PropertyChange<CollectionElement>>> _changedSignal =
            new SignalFactory.SignalImpl<>();
    private Collection _collection;
    private ContentElement<?> _contentElement;

    public CollectionElement() {
    }

    /**
     * @param collection the collection that holds the element; null for a top level collection
     */
    public CollectionElement(Collection collection, ContentElement<?> contentElement) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        postConstruct();
        _collection = collection;
        _collectionId = collection == null ? null : collection.getId();
        _contentElement = contentElement;
        _contentElementId = contentElement.getId();
    }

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
    public synchronized Serializable getScrollPosition() {
        return _scrollPosition;
    }

    /**
     * Dispatched with the property changes of this element.
     */
    public Signal<List<PropertyChange<CollectionElement>>> getChangedSignal() {
        return _changedSignal;
    }

    public synchronized ContentElement<?> getContentElement() {
        if (_contentElement == null) {
            _contentElement = (ContentElement<?>) _entityFactory.getEntityById(_contentElementId);
        }
        return _contentElement;
    }

    /**
     * The collection that holds this element; null for the top level collection's element.
     */
    public synchronized Collection getCollection() {
        if (_collection == null && _collectionId != null) {
            _collection = (Collection) _entityFactory.getEntityById(_collectionId);
        }
        return _collection;
    }

    /**
     * The card template the element is shown with, or null when the layout has none for it.
     */
    public CardTemplate getCardTemplate() {
        return (CardTemplate) _entityFactory.getEntityById(_cardTemplateId);
    }

    public boolean isTopLevelCollection() {
        return _collectionId == null;
    }

    /**
     * Sets the element's position, card template and whether it can be opened.
     */
    public void setPlace(int index, CardTemplate cardTemplate, boolean isViewable) {
        _index = index;
        _cardTemplateId = cardTemplate == null ? null : cardTemplate.getId();
        _isViewable = isViewable;
    }

    public void persist() throws SQLException {
        _persistenceManager.getDao(CollectionElement.class).createOrUpdate(this);
    }

    /**
     * Stores the position and dispatches a "scrollPosition" change on {@link #getChangedSignal()}
     * when it changed or when forced.
     */
    public void setScrollPosition(CollectionScrollPosition scrollPosition, NavigationController.ScrollDescriptor descriptor, boolean forceDispatch) {
        Serializable oldPosition;
        synchronized (this) {
            oldPosition = _scrollPosition;
            _scrollPosition = scrollPosition;
        }
        if (forceDispatch || (scrollPosition == null ? oldPosition != null : !scrollPosition.equals(oldPosition))) {
            _changedSignal.dispatch(Collections.singletonList(
                    new PropertyChange<>(this, "scrollPosition", oldPosition, scrollPosition, descriptor)));
        }
    }

    /**
     * Forgets the position without dispatching a change.
     */
    public synchronized void resetScrollPosition() {
        _scrollPosition = null;
    }

    /**
     * Persists on a background thread.
     */
    public void backgroundPersist() {
        _backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    persist();
                } catch (SQLException e) {
                    DpsLog.e(DpsLogCategory.MODEL, e, "Could not persist %s", CollectionElement.this);
                }
            }
        });
    }
}
