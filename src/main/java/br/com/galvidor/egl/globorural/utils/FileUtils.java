package br.com.galvidor.egl.globorural.utils;

import android.util.Pair;

import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.vo.Resource;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

public class FileUtils {
    @Inject
    public FileUtils() {
    }

    /**
     * Deletes the tree under root, except files the filter (may be null) keeps.
     *
     * @return the number of bytes freed
     */
    public long recursiveDelete(File root, FileFilter keep) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public File createFile(String path) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Copies each destination resource whose md5 is in the source map from the source's folder to
     * the destination's folder.
     *
     * @return true when anything was copied
     */
    public boolean copyMatchingResourcesBetweenPurgeables(Purgeable source, Map<String, Resource> sourceResourcesByMd5,
            int sourceHrefFrontTrim, Purgeable destination, Collection<Resource> destinationResources,
            int destinationHrefFrontTrim) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The Unicode normalization form of the path that exists on disk.
     */
    public String normalizeUnicodeInFilePath(String path) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * A size as a number text and a unit text, e.g. ("12.3", "GB").
     */
    public Pair<String, String> getReadableFileSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new Pair<>(new DecimalFormat("0.#").format(size), units[unit]);
    }
}
