/*
 * Pairs a root directory with an internal flag; writability and size are read from the file system
 * on each call, never cached.
 */
package br.com.galvidor.egl.globorural.utils;

import java.io.File;

/**
 * One storage volume the app can keep its content on.
 */
public class StorageLocation {

    private final File _root;
    private final boolean _internal;

    public StorageLocation(File root, boolean internal) {
        _root = root;
        _internal = internal;
    }

    public boolean isInternal() {
        return _internal;
    }

    public boolean canWrite() {
        return _root.canWrite();
    }

    /**
     * This is the partition's total size, not its free space; it is zero when the root names no
     * partition.
     */
    public long getTotalBytes() {
        return _root.getTotalSpace();
    }
}
