/*
 * Updates a collection in place from a descriptor, but only while both still describe a shell;
 * otherwise running the operation changes nothing.
 */
package br.com.galvidor.egl.globorural.operation.collection;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

public class CollectionShellInPlaceUpdateOperation extends Operation<OperationProgress> {

    private final Collection _collection;
    private final CollectionDescriptor _descriptor;

    public CollectionShellInPlaceUpdateOperation(Collection collection, CollectionDescriptor descriptor) {
        super(true);
        _collection = collection;
        _descriptor = descriptor;
    }

    @Override
    protected void doWork() throws Throwable {

        // For example, a shell descriptor against a collection that is no longer a shell skips the
        // update, and a null descriptor throws here.
        if (_descriptor.isShell && _collection.isShell()) {
            _collection.updateWith(_key, null, _descriptor, false);

        }
    }
}
