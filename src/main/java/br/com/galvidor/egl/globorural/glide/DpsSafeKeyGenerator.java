package br.com.galvidor.egl.globorural.glide;

import com.bumptech.glide.load.Key;

import javax.inject.Inject;

/**
 * Turns a cache key into the file name Glide's disk cache stores it under.
 */
public class DpsSafeKeyGenerator {

    @Inject
    public DpsSafeKeyGenerator() {
    }

    public String getSafeKey(Key key) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
