package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import javax.inject.Inject;

/**
 * Unpins a collection version: its pin state goes back to NONE and the pin's blockers no longer
 * keep its files and its articles' files from a purge.
 */
public class UnpinCollectionOperation extends Operation<OperationProgress> {

    @Inject
    PurgeManager _purgeManager;

    private final FilteredCollection _collection;
    private final Operation<?> _cancelledPin;

    /**
     * @param cancelledPin a pin of the collection that was cancelled and must end first, or null
     */
    public UnpinCollectionOperation(FilteredCollection collection, Operation<?> cancelledPin) {
        super(true);
        _collection = collection;
        _cancelledPin = cancelledPin;
    }

    @Override
    protected void doWork() throws Throwable {
        if (_cancelledPin != null) {
            _cancelledPin.waitForCompletion();
        }
        DpsLog.v(DpsLogCategory.PINNING, "Unpinning Collection %s", _collection.getId());
        _collection.setPinState(_key, this, FilteredCollection.PinState.NONE);
        _collection.persist();
        _purgeManager.unregisterPurgeBlocker(_collection, _collection, true, false);
        for (ISignalingPagedChunk<CollectionElement> chunk : _collection.getChunks().<ISignalingPagedChunk<CollectionElement>>getChunks()) {
            for (CollectionElement element : chunk.getElementsClone()) {
                if (element.getContentElement() instanceof Article) {
                    _purgeManager.unregisterPurgeBlocker((Article) element.getContentElement(), _collection, true, false);
                }
            }
        }
    }

    @Override
    protected String getThreadDescription() {
        return _collection.getId();
    }
}
