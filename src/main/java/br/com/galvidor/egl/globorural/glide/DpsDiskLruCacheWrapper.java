package br.com.galvidor.egl.globorural.glide;

import br.com.galvidor.egl.globorural.MainApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * Access to Glide's disk cache.
 */
public class DpsDiskLruCacheWrapper {

    private static DpsDiskLruCacheWrapper _instance;

    private final DiskCache _diskCache;

    private DpsDiskLruCacheWrapper(DiskCache diskCache) {
        _diskCache = diskCache;
    }

    /**
     * Returns the cache, or null when there is none.
     */
    public static synchronized DpsDiskLruCacheWrapper get() {
        if (_instance == null) {
            // Glide's default cache: its folder and size, and the one wrapper Glide also gets.
            File directory = Glide.getPhotoCacheDir(MainApplication.getAppContext());
            if (directory != null) {
                _instance = new DpsDiskLruCacheWrapper(
                        DiskLruCacheWrapper.get(directory, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
            }
        }
        return _instance;
    }

    /**
     * Returns the cached file for the key, or null.
     */
    public File get(Key key) {
        return _diskCache.get(key);
    }
}
