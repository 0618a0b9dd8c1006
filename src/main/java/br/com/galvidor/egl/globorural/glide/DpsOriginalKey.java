/*
 * Disk-cache key made of an id string and a signature key. updateDiskCacheKey digests the id, then
 * the signature, while equals and hashCode compare those same two parts. Both must be non-null,
 * because every method dereferences them.
 */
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
        // STRING_CHARSET_NAME is the charset constant of Glide's Key. The id goes in before the
        // signature, so swapping the order would change every cache file name.
        messageDigest.update(_id.getBytes(STRING_CHARSET_NAME));
        _signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DpsOriginalKey && _id.equals(((DpsOriginalKey) other)._id)
                && _signature.equals(((DpsOriginalKey) other)._signature);
    }

    @Override
    public int hashCode() {
        return 31 * _id.hashCode() + _signature.hashCode();
    }

    @Override
    public String toString() {
        return _id;
    }
}
