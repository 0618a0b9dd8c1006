package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.PropertyChange;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The chunks of elements of one collection. A collection loads its elements into one chunk from
 * its first element on, so there is at most one chunk and none ever merges.
 */
public class CollectionChunks implements IChunkList {

    @Inject
    static PersistenceManager _persistenceManager;

    private final Collection _collection;
    private final SignalFactory.SignalImpl<PropertyChange<IChunkList>> _chunkMergedSignal = new SignalFactory.SignalImpl<>();

    public CollectionChunks(Collection collection) {
        _collection = collection;
    }

    @Override
    public Signal<PropertyChange<IChunkList>> getChunkMergedSignal() {
        return _chunkMergedSignal;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends ISignalingPagedChunk> List<C> getChunks() {
        List<C> chunks = new ArrayList<>();
        PagedChunk leadingChunk = _collection.getLeadingChunk();
        if (leadingChunk != null) {
            chunks.add((C) leadingChunk);
        }
        return chunks;
    }
}
