package br.com.galvidor.egl.globorural.collectionview.pinning;

import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Pins collection versions for offline reading and unpins them.
 */
@Singleton
public class PinManager {

    @Inject
    public PinManager() {
    }

    /**
     * Starts the unpinning of the collection version and returns its operation.
     */
    public Operation<OperationProgress> unpinCollection(FilteredCollection collection) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
