package br.com.galvidor.egl.globorural.glide;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Disk cache key of an image's source data: its id plus a signature, as Glide keys it.
 */
public class DpsOriginalKey implements Key {
    private final String _id;
    private final Key _signature;

    public DpsOriginalKey(String id, Key signature) {
        _id = id;
        _signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        throw new UnsupportedOperationException("not joined yet");
    }
}
