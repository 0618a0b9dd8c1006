package br.com.galvidor.egl.globorural.collectionview.pinning;

import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.pinning.PinCollectionOperationList;
import br.com.galvidor.egl.globorural.operation.pinning.UnpinCollectionOperation;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * Pins collection versions for offline reading and unpins them.
 */
@Singleton
public class PinManager {

    @Inject
    ObjectGraph _graph;

    /**
     * The pins started, by collection version id.
     */
    private final Map<String, Operation<OperationProgress>> _pinOperations = new HashMap<>();

    @Inject
    public PinManager() {
    }

    /**
     * Starts pinning the collection version, unless it is being pinned, and returns the pin. A
     * version pinned with error is pinned again; one left in progress goes on where it stopped.
     *
     * @param collectionElement the element the collection is shown through
     */
    public synchronized Operation<OperationProgress> pinCollection(CollectionElement collectionElement,
                                                                   FilteredCollection collection, boolean isSilent) {
        Operation<OperationProgress> pin = getPinOperation(collection);
        if (pin == null) {
            pin = new PinCollectionOperationList(collectionElement, collection, isSilent);
            _graph.inject(pin);
            _pinOperations.put(collection.getId(), pin);
            pin.resume();
        }
        return pin;
    }

    /**
     * The pin of the collection version while it runs, else null.
     */
    public synchronized Operation<OperationProgress> getPinOperation(FilteredCollection collection) {
        Operation<OperationProgress> pin = _pinOperations.get(collection.getId());
        return pin == null || pin.isDone() ? null : pin;
    }

    /**
     * Starts the unpinning of the collection version and returns its operation. A pin that runs is
     * cancelled first.
     */
    public synchronized Operation<OperationProgress> unpinCollection(FilteredCollection collection) {
        Operation<OperationProgress> pin = getPinOperation(collection);
        if (pin != null) {
            pin.cancel();
        }
        UnpinCollectionOperation unpin = new UnpinCollectionOperation(collection, pin);
        _graph.inject(unpin);
        unpin.resume();
        return unpin;
    }
}
