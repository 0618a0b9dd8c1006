package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

/**
 * Dispatched when elements were added to a chunk.
 */
public class ChunkElementsAddedData {

    /**
     * The chunk that grew.
     */
    public ISignalingPagedChunk<CollectionElement> chunk;
}
