/*
 * Downloads one URL through the EntitlementHelper's request, writes the body to the temporary file
 * and then moves that file to the destination. run never throws: any failure is logged, the
 * temporary file deleted and the throwable kept, and the latch opens in every case. Callers wait
 * with waitForCompletion and then read getThrowable, which stays null on success.
 */
package br.com.galvidor.egl.globorural.downloadmanager;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;

import com.google.common.io.Files;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * One file download queued with the {@link DpsDownloadManager}: a GET written to the temporary
 * file, which is then moved to the destination.
 */
public class DpsDownloadTask implements Runnable {

    private final String _url;
    private final File _tempFile;
    private final File _destFile;
    private final Entity _entity;
    private final Collection _parentCollection;
    private final EntitlementHelper _entitlementHelper;
    /**
     * Opened once, when run ends, whether it succeeded or not.
     */
    private final CountDownLatch _done = new CountDownLatch(1);
    private volatile Throwable _throwable;

    DpsDownloadTask(String url, File tempFile, File destFile, Entity entity, Collection parentCollection,
                    EntitlementHelper entitlementHelper) {
        _url = url;
        _tempFile = tempFile;
        _destFile = destFile;
        _entity = entity;
        _parentCollection = parentCollection;
        _entitlementHelper = entitlementHelper;
    }

    @Override
    public void run() {
        try {
            Response response = _entitlementHelper.performBasicHttpRequest(_url, _entity, _parentCollection, null).response;
            try {
                // A non-success status becomes a DistributionException, so an error body is never
                // saved as the file.
                if (!response.isSuccessful()) {
                    throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Download failed. ", null, _url, response.code());
                }
                Files.createParentDirs(_tempFile);
                Files.asByteSink(_tempFile).writeFrom(response.body().byteStream());
            } finally {
                // The response is closed before the move, also when the status check or the write
                // fails.
                response.close();
            }
            Files.createParentDirs(_destFile);
            Files.move(_tempFile, _destFile);
            DpsLog.v(DpsLogCategory.CONTENT_DOWNLOAD, "Downloaded %s to %s", _url, _destFile);
        } catch (Throwable t) {
            DpsLog.w(DpsLogCategory.CONTENT_DOWNLOAD, "Download of %s failed: %s", _url, t);
            // Removes whatever part of the body was written.
            _tempFile.delete();
            _throwable = t;
        } finally {
            _done.countDown();
        }
    }

    /**
     * @return true when the download ended within the time
     */
    public boolean waitForCompletion(long timeoutMillis) throws InterruptedException {
        // False means the time ran out while the download may still be running; getThrowable is
        // meaningful only after true.
        return _done.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Why the download failed, or null.
     */
    public Throwable getThrowable() {
        return _throwable;
    }
}
