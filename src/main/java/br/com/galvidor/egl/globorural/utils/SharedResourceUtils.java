package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;

import javax.inject.Inject;

public class SharedResourceUtils {
    @Inject
    public SharedResourceUtils() {
    }

    /**
     * True when the content's manifest JSON is missing, its shared resources were not set on it yet,
     * or one of them is flagged for update.
     */
    public boolean shouldUpdateManifestJson(DynamicContent content) {
        return content.getManifestJson() == null
                || !content.isDownloaded(DynamicContent.DownloadPart.SHARED_RESOURCE_OBJECTS)
                || hasResourceToUpdate(content, false);
    }

    /**
     * True when one of the content's shared resources should be updated: it is flagged for update
     * or its latest version is not its current one.
     */
    public boolean shouldTrySharedResourceUpdate(DynamicContent content) {
        return hasResourceToUpdate(content, true);
    }

    /**
     * True when one of the content's shared resources is flagged for update.
     */
    public boolean isSharedResourceFlaggedForUpdate(DynamicContent content) {
        return hasResourceToUpdate(content, false);
    }

    private static boolean hasResourceToUpdate(DynamicContent content, boolean orHasNewerVersion) {
        for (DynamicContentSharedResource join : content.getSharedResources()) {
            UnversionedReference<SharedResource> reference = join.getSharedResource();
            if (reference.shouldTryAutoUpdate()
                    || orHasNewerVersion && !reference.getLatest().getId().equals(reference.getCurrent().getId())) {
                return true;
            }
        }
        return false;
    }
}
