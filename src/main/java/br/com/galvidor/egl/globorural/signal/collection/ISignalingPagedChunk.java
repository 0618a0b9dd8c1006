package br.com.galvidor.egl.globorural.signal.collection;

/**
 * A page-wise loaded run of elements that signals when elements are added.
 *
 * @param <T> the element type
 */
public interface ISignalingPagedChunk<T> extends IPagedChunk {

    /**
     * Which page {@link #loadMore(Object, LoadMoreOption)} loads.
     */
    enum LoadMoreOption {
        NEXT
    }

    /**
     * True once every element of the chunk is loaded.
     */
    boolean isComplete();

    /**
     * The number of elements loaded so far.
     */
    int currentSize();

    /**
     * The number of elements the chunk holds once complete.
     */
    int totalSize();

    /**
     * Loads one more page of elements.
     *
     * @param key the operation key that authorises the change
     */
    void loadMore(Object key, LoadMoreOption option) throws Exception;
}
