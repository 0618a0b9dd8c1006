package br.com.galvidor.egl.globorural.utils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the storage volumes and which one holds the app's content.
 */
@Singleton
public class StorageUtils {
    @Inject
    public StorageUtils() {
    }

    public String getSelectedLocationVolumeId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The location of the given volume, or null when there is none.
     */
    public StorageLocation getLocation(String volumeId) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The app's directories on every external volume, null for a volume that is not mounted. The
     * list is mutable.
     */
    public List<File> getExternalStorageDirs(String type) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
