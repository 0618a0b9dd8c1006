/*
 * Holds a paged chunk and a load option and, when run, asks the chunk to load more using them.
 */
package br.com.galvidor.egl.globorural.operation.collection;

import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

/**
 * Operation responsible for loading more elements of a paged chunk of collection elements.
 */
public class CollectionLoadMoreElementsOperation extends Operation<Void> {

    private final ISignalingPagedChunk _elements;
    private final ISignalingPagedChunk.LoadMoreOption _option;
    
    public CollectionLoadMoreElementsOperation(ISignalingPagedChunk elements, ISignalingPagedChunk.LoadMoreOption option) {
        super(true);

        _elements = elements;
        _option = option;
    }

    @Override
    protected void doWork() throws Throwable {

        // The inherited _key is passed along with the option, and any failure from loadMore
        // propagates out of doWork.
        _elements.loadMore(_key, _option);
    }
}
