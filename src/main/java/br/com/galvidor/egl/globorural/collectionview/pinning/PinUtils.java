package br.com.galvidor.egl.globorural.collectionview.pinning;

import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers for pinning.
 */
@Singleton
public class PinUtils {

    @Inject
    public PinUtils() {
    }

    /**
     * Whether a pin that failed with this error may be retried later; otherwise the collection is
     * pinned with error.
     */
    public boolean isRecoverableException(DistributionException exception) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
