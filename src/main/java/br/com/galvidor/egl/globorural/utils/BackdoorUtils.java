package br.com.galvidor.egl.globorural.utils;

import javax.inject.Inject;

/**
 * Reads an optional developer override file; nothing happens when the file is absent.
 */
public class BackdoorUtils {
    @Inject
    public BackdoorUtils() {
    }

    public void loadBackdoorFile() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
