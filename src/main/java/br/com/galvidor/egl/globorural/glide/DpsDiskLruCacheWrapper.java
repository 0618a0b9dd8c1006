package br.com.galvidor.egl.globorural.glide;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * Access to Glide's disk cache.
 */
public class DpsDiskLruCacheWrapper {

    /**
     * Returns the cache, or null when there is none.
     */
    public static DpsDiskLruCacheWrapper get() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Returns the cached file for the key, or null.
     */
    public File get(Key key) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
