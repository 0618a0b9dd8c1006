/*
 * Wraps the download of one shared resource as a single-item operation list. The item is skipped
 * when the resource is already installed. Otherwise it asks the factory for a download operation
 * for this collection and resource, starts it and hands it to the list.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import javax.inject.Inject;

/**
 * Downloads and installs one shared resource of a dynamic content.
 */
public class SharedResourceDownloadOperationList extends OperationList {

    @Inject
    OperationFactory _operationFactory;

    private final Collection _collection;
    private final DynamicContent _dynamicContent;
    private final SharedResource _sharedResource;
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;

    public SharedResourceDownloadOperationList(Collection collection,
                                               DynamicContent dynamicContent,
                                               SharedResource sharedResource,
                                               FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        _collection = collection;
        _dynamicContent = dynamicContent;
        _sharedResource = sharedResource;
        _progressListener = progressListener;
    }

    @Override
    protected OperationListItem[] getItems() {
        OperationListItem download = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                // An installed resource needs no work, so the list then runs nothing.
                return !_sharedResource.isInstalled();
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // The factory builds the operation with the given progress listener; it is started
                // here, so the list receives an operation already running.
                Operation<OperationProgress> operation = _operationFactory.createSharedResourceDownloadOperation(
                        _collection, _sharedResource, _progressListener);
                operation.start();
                return operation;
            }
        };
        return new OperationListItem[] { download };
    }
}
