/*
 * Holds what is needed to build a SharedResourceUpdateCheckOperation and builds one through the
 * operation factory on each create call, while logging identifies it by the shared resource's
 * entity id.
 */
package br.com.galvidor.egl.globorural.operation.update;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationCreator;
import br.com.galvidor.egl.globorural.operation.OperationFactory;

public class SharedResourceUpdateCheckOperationCreator implements OperationCreator {

    private final UnversionedReference<SharedResource> _reference;
    private final Collection _parentCollection;
    private final String _sharedResourceId;
    private final OperationFactory _operationFactory;

    public SharedResourceUpdateCheckOperationCreator(
            UnversionedReference<SharedResource> reference,
            Collection parentCollection,
            OperationFactory operationFactory) {
        _reference = reference;
        _parentCollection = parentCollection;
        // The entity id is read once here, so getStringForLogging returns it without touching the
        // reference again.
        _sharedResourceId = _reference.getEntityId();
        _operationFactory = operationFactory;
    }

    @Override
    public Operation create() {
        // Each call goes to the factory with the same reference and parent collection captured at
        // construction.
        return _operationFactory.createSharedResourceUpdateCheckOperation(_reference, _parentCollection);
    }

    @Override
    public String getStringForLogging() {
        return _sharedResourceId;
    }

}
