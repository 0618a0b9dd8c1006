/*
 * Holds a run of a collection's elements that grows one fetched page at a time and is stored with
 * its element rows. loadMore builds the page URL from the current count, hands the parsed page to
 * setElements, then persists and dispatches the elements-added signal. setElements records the
 * total size and queues displaced elements, which persist deletes after writing the chunk and its
 * remaining elements. load rebuilds the element list from storage for a chunk read back from the
 * database.
 */
package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ElementsDescriptor;
import br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.HttpUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Response;

/**
 * A stored page-wise loaded run of a collection's elements, from its first element on. The
 * elements are stored as the collection's element rows; a page is fetched from the collection's
 * elements link at the offset of the elements loaded so far.
 */
public class PagedChunk extends ModelObject implements ISignalingPagedChunk<CollectionElement> {

    @Inject
    static PersistenceManager _persistenceManager;

    @Inject
    EntitlementHelper _entitlementHelper;
    @Inject
    SettingsService _settingsService;
    @Inject
    HttpUtils _httpUtils;
    @Inject
    EntityDeliveryServiceParser _entityParser;

    private int _id;
    private String _collectionId;
    /**
     * The number of elements of the whole collection; -1 before the first page.
     */
    private int _totalSize = -1;
    private Collection _collection;
    private final List<CollectionElement> _elements = new ArrayList<>();
    /**
     * Elements replaced since the chunk was last stored.
     */
    private final List<CollectionElement> _removedElements = new ArrayList<>();
    private final SignalFactory.SignalImpl<ChunkElementsAddedData> _elementsAddedSignal = new SignalFactory.SignalImpl<>();

    /**
     * Used when the chunk is read from storage; it has no collection until load attaches one.
     */
    public PagedChunk() {
    }

    PagedChunk(Collection collection) {
        // Injection and postConstruct happen here, so a chunk built in code is ready without going
        // through storage.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        postConstruct();
        _collection = collection;
        _collectionId = collection.getId();
    }

    /**
     * Attaches a chunk read from storage to its collection and reads its elements.
     */
    synchronized void load(Collection collection) throws SQLException {
        _collection = collection;
        // Sorting by index ascending makes each element's list position match its stored index.
        _elements.addAll(getElementDao().queryBuilder().orderBy("index", true).where().eq("collectionId", _collectionId).query());
    }

    /**
     * Replaces the elements from the offset on with the page's. An element already held for the
     * same content is kept, with its scroll position.
     */
    synchronized void setElements(ElementsDescriptor page, int offset) {
        Map<String, CollectionElement> previous = new HashMap<>();
        // Trims the list down to the offset. With 30 held and offset 20, the last 10 move into the
        // map keyed by content id, and the page's elements are then appended at indexes 20 onward.
        while (_elements.size() > offset) {
            CollectionElement element = _elements.remove(_elements.size() - 1);
            previous.put(element.getContentElement().getId(), element);
        }
        for (ContentDescriptor descriptor : page.elements) {
            _elements.add(_collection.createElement(descriptor, _elements.size(), previous));
        }
        // Whatever is left in the map after the page is built is deleted on the next persist.
        _removedElements.addAll(previous.values());
        // Every page overwrites the total, so the latest response decides when the chunk is
        // complete.
        _totalSize = page.totalNumberOfItems;
    }

    synchronized void persist() throws SQLException {
        // The chunk row is written first, then each held element, and only then the displaced rows
        // are deleted and the queue is cleared.
        _persistenceManager.getDao(PagedChunk.class).createOrUpdate(this);
        for (CollectionElement element : _elements) {
            element.persist();
        }
        if (!_removedElements.isEmpty()) {
            getElementDao().delete(_removedElements);
            _removedElements.clear();
        }
    }

    /**
     * Fetches and stores the page after the elements loaded so far.
     */
    @Override
    public void loadMore(Object key, LoadMoreOption option) throws Exception {
        // The offset is the count already held, so setElements appends without displacing
        // anything. For example, an href "/elements?limit=20" with 20 held becomes
        // "/elements?limit=20&offset=20".
        int offset = currentSize();
        String href = _collection.getElementsHref();
        String url = _settingsService.createDeliveryUrl(href + (href.contains("?") ? "&" : "?") + "offset=" + offset);
        EntitlementHelper.TokenResponse tokenResponse = _entitlementHelper.performMetadataHttpRequest(url, _collection,
                VersionedEntityMimeTypes.VIEW_ELEMENTS);
        Response response = tokenResponse.response;
        // The finally block closes the response whether validation or parsing succeeds or throws.
        try {
            if (!response.isSuccessful() || !_httpUtils.isContentTypeValid(response, VersionedEntityMimeTypes.VIEW_ELEMENTS)) {
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Invalid EDS response: " + response,
                        null, tokenResponse.requestUrl, response.code());
            }
            setElements(_entityParser.parseElements(response.body().byteStream()), offset);
        } finally {
            response.close();
        }
        // A rejected response throws before this point, so nothing is stored and no signal is
        // sent.
        persist();
        ChunkElementsAddedData data = new ChunkElementsAddedData();
        data.chunk = this;
        _elementsAddedSignal.dispatch(data);
    }

    @Override
    public synchronized boolean isComplete() {
        // Before the first page the total is -1 and this is false. With a total of 45, it becomes
        // true once 45 elements are held; a total of 0 makes it true after the first page.
        return _totalSize >= 0 && _elements.size() >= _totalSize;
    }

    @Override
    public synchronized int currentSize() {
        return _elements.size();
    }

    @Override
    public synchronized int totalSize() {
        return _totalSize;
    }

    @Override
    public synchronized List<CollectionElement> getElementsClone() {
        return new ArrayList<>(_elements);
    }

    @Override
    public synchronized List<CollectionElement> getViewableElements() {
        // The list is rebuilt on every call, so getViewableElement(i) counts only viewable
        // elements: for flags true, false, true, index 1 gives the third element.
        List<CollectionElement> viewableElements = new ArrayList<>();
        for (CollectionElement element : _elements) {
            if (element.isViewable()) {
                viewableElements.add(element);
            }
        }
        return viewableElements;
    }

    @Override
    public CollectionElement getViewableElement(int index) {
        return getViewableElements().get(index);
    }

    @Override
    public int currentViewableSize() {
        return getViewableElements().size();
    }

    @Override
    public Signal<ChunkElementsAddedData> getElementsAddedSignal() {
        return _elementsAddedSignal;
    }

    private static Dao<CollectionElement, Integer> getElementDao() {
        return _persistenceManager.getDao(CollectionElement.class);
    }
}
