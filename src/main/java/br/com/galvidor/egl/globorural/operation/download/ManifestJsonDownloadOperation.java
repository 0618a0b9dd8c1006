/*
 * Downloads the manifest.json of one article or dynamic banner, passing the content's temp root
 * and final root to the shared download helper. doWork checks for interruption, builds the
 * delivery URL from the content href through SettingsService and stores it in _manifestJsonUrl. It
 * fails early if no URL could be built, then hands over to the parent's doWork, while
 * startDownloads reads the stored field to request the single file. Success only writes a debug
 * log. Failure writes a warning and, for articles and dynamic banners, sends a typed client event
 * through LoggingService.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.logging.LoggingService;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

/**
 *  {@link br.com.galvidor.egl.globorural.operation.Operation} that downloads one dynamic resource:<br/>
 *<br/>
 *    -manifest.json<br/>
 *<br/>
 * Persists the contents to a tmp directory.
 */
public class ManifestJsonDownloadOperation extends AbstractDynamicContentDownloadOperation {

    /**
     * Used only in onOperationFailure, to report a failed download as a client event.
     */
    @Inject LoggingService _loggingService;
    @Inject ChromeCustomization _chromeCustomization;

    /**
     * Stays null until doWork sets it; startDownloads passes it as the download URL, so doWork
     * must run first.
     */
    private String _manifestJsonUrl = null;

    public ManifestJsonDownloadOperation(DynamicContent dynamicContent,
                                         Collection parentCollection,
                                         DpsDownloadManager downloadManager,
                                         ThreadUtils threadUtils,
                                         SettingsService settingsService)
            throws IOException {
        super(dynamicContent, parentCollection, null, downloadManager, threadUtils, null, settingsService, false);
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        return null;
    }

    /**
     * A manifest.json on the device is replaced: this runs when there is none or it is out of date.
     */
    @Override
    protected boolean shouldDownload(String file) {
        return true;
    }

    @Override
    public void doWork() throws Throwable {
        checkForInterruption();

        // createDeliveryUrl can give null, and the check below turns that into an
        // IllegalStateException before the parent's work begins, so no download is attempted
        // without a URL.
        _manifestJsonUrl = _settingsService.createDeliveryUrl(_dynamicContent.getContentHref());

        if (_manifestJsonUrl == null) {
            throw new IllegalStateException("Missing manifest json url. Was a content refresh operation performed?");
        }

        // Only reached with a non-null URL stored in the field.
        super.doWork();
    }

    @Override
    protected void startDownloads() throws Exception {
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Beginning manifest json download for %s", _dynamicContentId);

        // Requests the one file named manifest.json from the stored URL, giving the temp root
        // before the final root, along with the content and its parent collection.
        prepareAndStartDownload(
                _manifestJsonUrl,
                _dynamicContent.getTempRoot(),
                _dynamicContent.getRoot(),
                "manifest.json",
                null,
                true,
                _dynamicContent,
                _parentCollection,
                false
        );
    }

    @Override
    protected void onOperationSuccess() {
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Successful manifest json download for %s", _dynamicContentId);
    }

    @Override
    protected void onOperationFailure() {
        String errorMessage = "Failed manifest json download for " + _dynamicContentId;
        DpsLog.w(DpsLogCategory.SHARED_RESOURCE, errorMessage);
        // The event type follows the runtime class: an Article sends ArticleDownloadError, a
        // DynamicBanner sends DynamicBannerDownloadError, and both carry the same entity id and
        // message.
        if (_dynamicContent instanceof Article) {
            _loggingService
                    .createLogBuilder()
                    .setEntityId(_dynamicContentId)
                    .setClientEvent(LoggingService.ClientEvent.ArticleDownloadError)
                    .setMessage(errorMessage)
                    .send();
        } else if (_dynamicContent instanceof DynamicBanner) {
            _loggingService
                    .createLogBuilder()
                    .setEntityId(_dynamicContentId)
                    .setClientEvent(LoggingService.ClientEvent.DynamicBannerDownloadError)
                    .setMessage(errorMessage)
                    .send();
        } else {
            // Any other DynamicContent subtype sends no client event; it only adds an error-level
            // log naming the class to the warning written above.
            DpsLog.e(DpsLogCategory.SHARED_RESOURCE, "Unexpected DynamicContent type: %s for: %s", _dynamicContent.getClass().getSimpleName(), DpsLog.getName(_dynamicContent));
        }
    }
}
