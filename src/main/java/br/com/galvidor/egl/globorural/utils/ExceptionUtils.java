package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;

public class ExceptionUtils {
    @Inject
    public ExceptionUtils() {
    }

    /**
     * Turns a network IOException into a DistributionException with a matching code; any other
     * exception is returned as it is.
     */
    public Exception convertIOException(IOException exception) {
        // No host, no route, refused or reset connections and timeouts mean the network is
        // unavailable.
        if (exception instanceof UnknownHostException || exception instanceof SocketException
                || exception instanceof SocketTimeoutException) {
            return new DistributionException(ViewerExceptionCode.NETWORK_UNAVAILABLE, exception.getMessage(), exception, null, 0);
        }
        return exception;
    }
}
