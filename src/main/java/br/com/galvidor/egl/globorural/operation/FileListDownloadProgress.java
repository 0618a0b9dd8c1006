package br.com.galvidor.egl.globorural.operation;

/**
 * The progress of a list of file downloads.
 */
public abstract class FileListDownloadProgress implements OperationProgress {
}
