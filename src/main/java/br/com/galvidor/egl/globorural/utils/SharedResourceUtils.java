package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.model.DynamicContent;

import javax.inject.Inject;

public class SharedResourceUtils {
    @Inject
    public SharedResourceUtils() {
    }

    /**
     * True when the content's manifest JSON is missing or one of its shared resources is flagged
     * for update.
     */
    public boolean shouldUpdateManifestJson(DynamicContent content) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * True when one of the content's shared resources should be updated.
     */
    public boolean shouldTrySharedResourceUpdate(DynamicContent content) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
