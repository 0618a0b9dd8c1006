/*
 * An injectable singleton that opens a file for reading and wraps the FileInputStream in a
 * BufferedInputStream; a missing or unreadable file surfaces as FileNotFoundException, and the
 * caller owns and must close the returned stream.
 */
package br.com.galvidor.egl.globorural.utils.factories;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamFactory {
    @Inject
    public StreamFactory() {
    }

    /**
     * Creates an instance of a FileInputStream, wrapped in a BufferedInputStream.
     */
    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file));
    }
}
