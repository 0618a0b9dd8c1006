package br.com.galvidor.egl.globorural.utils;

import android.util.Pair;

import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.vo.Resource;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.Normalizer;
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
        long bytes = 0;
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                bytes += recursiveDelete(child, keep);
            }
        }
        if (root.isFile() && (keep == null || !keep.accept(root))) {
            long length = root.length();
            if (root.delete()) {
                bytes += length;
            }
        } else if (root.isDirectory()) {
            // A folder that still holds kept files stays.
            root.delete();
        }
        return bytes;
    }

    public File createFile(String path) {
        return new File(path);
    }

    /**
     * Copies each destination resource whose md5 is in the source map from the source's folder to
     * the destination's folder.
     *
     * @return true when anything was copied
     */
    public boolean copyMatchingResourcesBetweenPurgeables(Purgeable source, Map<String, Resource> sourceResourcesByMd5,
            int sourceHrefFrontTrim, Purgeable destination, Collection<Resource> destinationResources,
            int destinationHrefFrontTrim) throws IOException {
        boolean copied = false;
        for (Resource resource : destinationResources) {
            Resource sourceResource = sourceResourcesByMd5.get(resource.md5);
            if (sourceResource == null) {
                continue;
            }
            File sourceFile = new File(source.getRoot(), sourceResource.href.substring(sourceHrefFrontTrim));
            File destinationFile = new File(destination.getRoot(), resource.href.substring(destinationHrefFrontTrim));
            if (sourceFile.isFile() && !destinationFile.exists()) {
                Files.createParentDirs(destinationFile);
                Files.copy(sourceFile, destinationFile);
                copied = true;
            }
        }
        return copied;
    }

    /**
     * The Unicode normalization form of the path that exists on disk.
     */
    public String normalizeUnicodeInFilePath(String path) {
        for (Normalizer.Form form : new Normalizer.Form[] {Normalizer.Form.NFC, Normalizer.Form.NFD}) {
            String normalized = Normalizer.normalize(path, form);
            if (!new File(path).exists() && new File(normalized).exists()) {
                return normalized;
            }
        }
        return path;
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
