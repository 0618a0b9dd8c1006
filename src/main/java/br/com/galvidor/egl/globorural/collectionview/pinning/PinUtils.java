package br.com.galvidor.egl.globorural.collectionview.pinning;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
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
        // Without a network the pin can go on later; what the server refused stays refused.
        return exception.getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE;
    }
}
