package br.com.galvidor.egl.globorural.utils;

import javax.inject.Inject;

public class NetworkUtils {
    @Inject
    public NetworkUtils() {
    }

    /**
     * Whether the active network is connected.
     */
    public boolean isOnline() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
