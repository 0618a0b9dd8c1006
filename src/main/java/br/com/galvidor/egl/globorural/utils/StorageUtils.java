package br.com.galvidor.egl.globorural.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the storage volumes and which one holds the app's content.
 */
@Singleton
public class StorageUtils {

    /**
     * The volume id of the app's internal storage.
     */
    public static final String INTERNAL_VOLUME_ID = "internal";

    private final Context _context;

    @Inject
    public StorageUtils(Context context) {
        _context = context;
    }

    /**
     * The app keeps its content in its internal storage; nothing selects another volume.
     */
    public String getSelectedLocationVolumeId() {
        return INTERNAL_VOLUME_ID;
    }

    /**
     * The location of the given volume, or null when there is none.
     */
    public StorageLocation getLocation(String volumeId) {
        return INTERNAL_VOLUME_ID.equals(volumeId) ? new StorageLocation(_context.getFilesDir(), true) : null;
    }

    /**
     * The app's directories on every external volume, null for a volume that is not mounted. The
     * list is mutable.
     */
    public List<File> getExternalStorageDirs(String type) {
        return new ArrayList<>(Arrays.asList(_context.getExternalFilesDirs(type)));
    }
}
