/*
 * Copies a dynamic content's shared resources from its parsed manifest JSON onto the content,
 * records that this part is downloaded, and saves the content. Because that download mark is
 * checked first, running the operation again after it has succeeded does nothing.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import java.util.ArrayList;

public class SetSharedResourcesOperation extends Operation<OperationProgress> {

    private final DynamicContent _dynamicContent;

    public SetSharedResourcesOperation(DynamicContent dynamicContent) {
        super(true);
        _isCancelable = true;
        _dynamicContent = dynamicContent;
    }

    @Override
    public String getThreadDescription() {
        return _dynamicContent.getId();
    }

    /*
        Set the shared resources from the manifest, unless already done.
     */
    @Override
    public void doWork() throws Throwable {
        // The SHARED_RESOURCE_OBJECTS mark guards the work, so a finished run is not repeated.
        if (!_dynamicContent.isDownloaded(DynamicContent.DownloadPart.SHARED_RESOURCE_OBJECTS)) {
            DpsLog.d(DpsLogCategory.SHARED_RESOURCE,
                    "Beginning set shared resource operation for content %s",
                    _dynamicContent.getId());
            // The map values are copied into a new list, so the list handed to the content is
            // separate from the manifest's map.
            _dynamicContent.setSharedResources(_key, new ArrayList<>(_dynamicContent.getManifestJson().sharedResourcesMap.values()));
            // The part is marked downloaded before persist, so the saved state includes the mark
            // and a later run skips this work.
            _dynamicContent.setDownloaded(_key, this, DynamicContent.DownloadPart.SHARED_RESOURCE_OBJECTS);
            _dynamicContent.persist();
            DpsLog.d(DpsLogCategory.SHARED_RESOURCE,
                    "Completed set shared resource operation for content %s",
                    _dynamicContent.getId());
        }
    }

}
