package br.com.galvidor.egl.globorural.utils;

/**
 * One storage volume the app can keep its content on.
 */
public class StorageLocation {

    public boolean isInternal() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean canWrite() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public long getTotalBytes() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
