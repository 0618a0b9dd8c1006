package br.com.galvidor.egl.globorural.operation.collection;

import br.com.galvidor.egl.globorural.collectionview.controller.LoadAtTarget;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.operation.Operation;

/**
 * Operation responsible for loading a chunk of collection elements and storing them in the
 * data abstraction layer (persistently).
 */
public class CollectionLoadElementsOperation extends Operation<Void> {

    private final Collection _collection;
    private final LoadAtTarget _loadAtTarget;
    
    public CollectionLoadElementsOperation(Collection collection, LoadAtTarget loadAtTarget) {
        super(true);

        _collection = collection;
        _loadAtTarget = loadAtTarget;
    }

    @Override
    protected void doWork() throws Throwable {

        // Loads first and then persists, so the stored state includes the chunk just loaded. If
        // loading throws, persist is not reached.
        _collection.loadAtSync(_loadAtTarget);
        _collection.persist();
    }
}
