package br.com.galvidor.egl.globorural.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

/**
 * Turns a cache key into the file name Glide's disk cache stores it under.
 */
public class DpsSafeKeyGenerator {

    @Inject
    public DpsSafeKeyGenerator() {
    }

    /**
     * The SHA-256 of the key's bytes in hex, as Glide names its cache files.
     */
    public String getSafeKey(Key key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            key.updateDiskCacheKey(messageDigest);
            return Util.sha256BytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has SHA-256 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
