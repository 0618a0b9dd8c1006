package br.com.galvidor.egl.globorural.downloadmanager;

/**
 * One file download queued with the {@link DpsDownloadManager}.
 */
public class DpsDownloadTask {
}
