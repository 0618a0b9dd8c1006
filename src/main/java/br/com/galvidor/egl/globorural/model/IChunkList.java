package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.signal.PropertyChange;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import java.util.List;

/**
 * The ordered chunks of a collection's elements. Adjacent chunks merge when the elements between
 * them are loaded.
 */
public interface IChunkList {

    /**
     * Dispatched when two chunks merged; the old value is the chunk that went away, the new value
     * the chunk that holds its elements now.
     */
    Signal<PropertyChange<IChunkList>> getChunkMergedSignal();

    /**
     * The chunks in order. Generic so that callers can take the list with the chunk type they use.
     */
    <C extends ISignalingPagedChunk> List<C> getChunks();
}
