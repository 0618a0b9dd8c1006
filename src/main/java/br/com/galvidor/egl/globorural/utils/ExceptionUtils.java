package br.com.galvidor.egl.globorural.utils;

import java.io.IOException;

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
        throw new UnsupportedOperationException("not joined yet");
    }
}
