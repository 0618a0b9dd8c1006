package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.collectionview.controller.LoadAtTarget;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.collection.CollectionLoadMoreElementsOperation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;

import javax.inject.Inject;

/**
 * A collection (view) of content elements, loaded in chunks of elements.
 */
public class Collection extends ContentElement<CollectionDescriptor> {

    @Inject
    static PersistenceManager _persistenceManager;

    /**
     * Where a reader lands when the collection is opened again.
     */
    public enum ReadingPosition {
        RESET
    }

    /**
     * What the collection shows first when it is opened.
     */
    public enum OpenTo {
        CONTENT_VIEW
    }

    private boolean _isSearch;
    private String _searchKeyword;
    private String _backgroundHref;
    private int _viewCount;
    private ReadingPosition _readingPosition;
    private OpenTo _openTo;
    /**
     * The typed id of the collection's layout.
     */
    private String _layoutId;
    /**
     * Where the collection's elements are fetched from.
     */
    private String _elementsHref;
    private PagedChunk _leadingChunk;
    private CollectionChunks _chunks;
    /**
     * Which restricted elements the reader may open, by entity id; null when none is restricted.
     */
    private Map<String, Boolean> _contentVisibility;

    public boolean isSearch() {
        return _isSearch;
    }

    public String getSearchKeyword() {
        return _searchKeyword;
    }

    public String getBackgroundHref() {
        return _backgroundHref;
    }

    public ReadingPosition getReadingPosition() {
        return _readingPosition;
    }

    public OpenTo getOpenTo() {
        return _openTo;
    }

    /**
     * Counts one more opening of the collection and returns the new count.
     */
    public synchronized int incrementViewCount() {
        return ++_viewCount;
    }

    @Override
    public boolean isVersioned() {
        return false;
    }

    /**
     * Also takes the layout and the elements link from the links, and the elements when the
     * descriptor holds them.
     */
    @Override
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        super.updateWith(key, operation, descriptor, force);
        CollectionDescriptor collectionDescriptor = (CollectionDescriptor) descriptor;
        if (collectionDescriptor.isSearch) {
            _isSearch = true;
        }
        if (collectionDescriptor.searchKeyword != null) {
            _searchKeyword = collectionDescriptor.searchKeyword;
        }
        LinkDescriptor elementsLink = getLink(collectionDescriptor, "elements");
        if (elementsLink != null) {
            _elementsHref = elementsLink.href;
        }
        LinkDescriptor layoutLink = getLink(collectionDescriptor, "layout");
        LayoutDescriptor layout = collectionDescriptor.layout != null || layoutLink == null
                ? collectionDescriptor.layout : _entityParser.linkToLayoutDescriptor(layoutLink);
        if (layout != null) {
            _layoutId = _entityFactory.getOrCreateLayout(layout).getId();
        }
        if (collectionDescriptor.contentVisibilityResponse != null) {
            _contentVisibility = collectionDescriptor.contentVisibilityResponse.contentVisibilityMap;
        }
        if (collectionDescriptor.elements != null) {
            getOrCreateLeadingChunk().setElements(collectionDescriptor.elements, 0);
        }
    }

    @Override
    public void persist() throws SQLException {
        super.persist();
        PagedChunk leadingChunk;
        synchronized (this) {
            leadingChunk = _leadingChunk;
        }
        if (leadingChunk != null) {
            leadingChunk.persist();
        }
    }

    /**
     * The first chunk of elements, or null when none is loaded.
     */
    public synchronized PagedChunk getLeadingChunk() {
        if (_leadingChunk == null && getId() != null) {
            try {
                PagedChunk chunk = _persistenceManager.<Dao<PagedChunk, Integer>, PagedChunk>getDao(PagedChunk.class)
                        .queryBuilder().where().eq("collectionId", getId()).queryForFirst();
                if (chunk != null) {
                    chunk.load(this);
                    _leadingChunk = chunk;
                }
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return _leadingChunk;
    }

    public synchronized IChunkList getChunks() {
        if (_chunks == null) {
            _chunks = new CollectionChunks(this);
        }
        return _chunks;
    }

    /**
     * Loads the chunk of elements that holds the target, on the calling thread; a null target is
     * the first element.
     */
    public void loadAtSync(LoadAtTarget target) throws Exception {
        PagedChunk chunk = getOrCreateLeadingChunk();
        int index = target == null ? 0 : target.getIndex();
        while (!chunk.isComplete() && chunk.currentSize() <= index) {
            chunk.loadMore(null, ISignalingPagedChunk.LoadMoreOption.NEXT);
        }
    }

    /**
     * Returns a started operation that loads one more page of the chunk.
     */
    public CollectionLoadMoreElementsOperation loadMoreElements(ISignalingPagedChunk chunk, ISignalingPagedChunk.LoadMoreOption option) {
        CollectionLoadMoreElementsOperation operation = _operationFactory.createCollectionLoadMoreElementsOperation(chunk, option);
        // resume() starts an operation that was never started, without the double-start check.
        operation.resume();
        return operation;
    }

    /**
     * Null until the collection was refreshed.
     */
    public Layout getLayout() {
        return (Layout) _entityFactory.getEntityById(_layoutId);
    }

    /**
     * The browse page shows one card a row, the same for every collection.
     */
    public CardMatrix getMatrix() {
        return new CardMatrix();
    }

    String getElementsHref() {
        return _elementsHref;
    }

    /**
     * The element for the descriptor at the index: one of the previous elements when it holds the
     * same content, else a new one. Its card template is the layout's template its
     * "cardTemplate" link names.
     */
    CollectionElement createElement(ContentDescriptor descriptor, int index, Map<String, CollectionElement> previous) {
        ContentElement<?> content = (ContentElement<?>) _entityFactory.getOrCreateEntity(descriptor);
        CollectionElement element = previous.remove(content.getId());
        if (element == null) {
            element = new CollectionElement(this, content);
        }
        LinkDescriptor cardTemplateLink = getLink(descriptor, "cardTemplate");
        CardTemplate cardTemplate = null;
        Layout layout = getLayout();
        if (cardTemplateLink != null && layout != null) {
            for (LayoutCardTemplate layoutCardTemplate : layout.getCardTemplates()) {
                if (cardTemplateLink.href.equals(layoutCardTemplate.getCardTemplate().getSelfHref())) {
                    cardTemplate = layoutCardTemplate.getCardTemplate();
                }
            }
        }
        boolean isViewable = (content instanceof Collection || content instanceof Article)
                && (_contentVisibility == null || !Boolean.FALSE.equals(_contentVisibility.get(content.getEntityId())));
        element.setPlace(index, cardTemplate, isViewable);
        return element;
    }

    private synchronized PagedChunk getOrCreateLeadingChunk() {
        if (getLeadingChunk() == null) {
            _leadingChunk = new PagedChunk(this);
        }
        return _leadingChunk;
    }

    private static LinkDescriptor getLink(EntityDescriptor descriptor, String relation) {
        return descriptor.links == null ? null : descriptor.links.get(relation);
    }
}
