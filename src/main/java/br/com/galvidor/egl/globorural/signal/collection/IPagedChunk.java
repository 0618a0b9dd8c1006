package br.com.galvidor.egl.globorural.signal.collection;

import br.com.galvidor.egl.globorural.model.ChunkElementsAddedData;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.Signal;

import java.util.List;

/**
 * The members of a page of collection elements that callers use on a raw
 * {@link ISignalingPagedChunk}. They are declared here, on a non-generic interface, so they keep
 * their element types when the chunk is used raw.
 */
public interface IPagedChunk {

    /**
     * A copy of every element loaded so far, viewable or not.
     */
    List<CollectionElement> getElementsClone();

    /**
     * The viewable elements loaded so far.
     */
    List<CollectionElement> getViewableElements();

    CollectionElement getViewableElement(int index);

    int currentViewableSize();

    /**
     * Dispatched after elements were added to this chunk.
     */
    Signal<ChunkElementsAddedData> getElementsAddedSignal();
}
