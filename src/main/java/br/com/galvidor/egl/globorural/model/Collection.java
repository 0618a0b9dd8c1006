package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.collectionview.controller.LoadAtTarget;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.operation.collection.CollectionLoadMoreElementsOperation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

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

    /**
     * The first chunk of elements, or null when none is loaded.
     */
    public ISignalingPagedChunk<CollectionElement> getLeadingChunk() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public IChunkList getChunks() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Loads the chunk of elements that holds the target, on the calling thread.
     */
    public void loadAtSync(LoadAtTarget target) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Returns a started operation that loads one more page of the chunk.
     */
    public CollectionLoadMoreElementsOperation loadMoreElements(ISignalingPagedChunk chunk, ISignalingPagedChunk.LoadMoreOption option) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Layout getLayout() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public CardMatrix getMatrix() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
