package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.OperationList;

/**
 * Downloads and installs one shared resource of a dynamic content.
 */
public class SharedResourceDownloadOperationList extends OperationList {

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
        throw new UnsupportedOperationException("not joined yet");
    }
}
