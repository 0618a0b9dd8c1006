package br.com.galvidor.egl.globorural.operation;

/**
 * Downloads a list of files.
 */
public abstract class FileListDownloadOperation extends Operation<OperationProgress> {

    public interface DownloadTaskProgressListener {
    }

    protected FileListDownloadOperation(boolean isStateChanging) {
        super(isStateChanging);
    }
}
