/*
 * Installs a shared resource in two steps. First, doWork fetches the resource's JSON through an
 * entitled request, keeping its Last-Modified header and parsed descriptor. Only then does it let
 * the base class run the file downloads, which startDownloads builds from that descriptor, so the
 * descriptor must be set before super.doWork(). On success the header value and the installed
 * state are written to the resource and persisted; on failure only a warning is logged.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.enums.EntityType;
import br.com.galvidor.egl.globorural.model.vo.SharedResourceDescriptor;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.Response;

/**
 * {@link br.com.galvidor.egl.globorural.operation.Operation} that reads a shared resource's JSON
 * (its folder and files; its Last-Modified is kept for update checks), downloads its files into its
 * root and marks it installed.
 */
public class SharedResourceDownloadOperation extends FileListDownloadOperation {

    @Inject EntitlementHelper _entitlementHelper;
    @Inject EntityDeliveryServiceParser _entityParser;

    private final SharedResource _sharedResource;
    private final Collection _parentCollection;
    /**
     * Set by doWork before the downloads start; startDownloads reads its folder href and file
     * list.
     */
    private SharedResourceDescriptor _descriptor;
    /**
     * Header value from the JSON response, null when the header is absent; written to the resource
     * only on success.
     */
    private String _lastModified;

    public SharedResourceDownloadOperation(SharedResource sharedResource,
                                           Collection parentCollection,
                                           DownloadTaskProgressListener progressListener,
                                           DpsDownloadManager downloadManager,
                                           ThreadUtils threadUtils,
                                           SettingsService settingsService) throws IOException {
        super(true, sharedResource.getTempRoot(), sharedResource.getRoot(), progressListener, downloadManager,
                threadUtils, null, settingsService);
        _sharedResource = sharedResource;
        _parentCollection = parentCollection;
    }

    @Override
    protected void doWork() throws Throwable {
        // Stops before any network work if the operation was already interrupted.
        checkForInterruption();
        String url = _settingsService.createDeliveryUrl(_sharedResource.getSelfHref());
        Response response = _entitlementHelper.performBasicHttpRequest(url, _sharedResource, _parentCollection, null).response;
        try {
            // Any status outside 2xx fails the operation with the URL and status code, before the
            // body is read.
            if (!response.isSuccessful()) {
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Invalid shared resource response. ", null, url, response.code());
            }
            _lastModified = response.header("Last-Modified");
            _descriptor = (SharedResourceDescriptor) _entityParser.parseEntity(response.body().byteStream(), EntityType.SHARED_RESOURCE);
        } finally {
            // Closed in finally so the response is released whether parsing succeeds or throws.
            response.close();
        }
        // Runs only after the descriptor is set, since the downloads it starts are built from it.
        super.doWork();
    }

    @Override
    protected void startDownloads() throws Exception {
        for (String file : _descriptor.files) {
            // Each file name is appended to the descriptor's folder href for the URL and used as
            // the relative path under the root: folder "/sr/x/" and file "a.css" fetch
            // "/sr/x/a.css" and save it as a.css.
            prepareAndStartDownload(_settingsService.createDeliveryUrl(_descriptor.manifestHref + file),
                    _sharedResource.getTempRoot(), _sharedResource.getRoot(), file, null, true, _sharedResource,
                    _parentCollection, false);
        }
    }

    @Override
    protected boolean shouldDownload(String file) {
        // Every listed file is fetched; none is skipped for already being present.
        return true;
    }

    @Override
    protected Purgeable getPurgeable() {
        return _sharedResource;
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        return null;
    }

    @Override
    protected void onOperationSuccess() {
        _sharedResource.setLastModified(_key, _lastModified);
        _sharedResource.setDownloaded(_key, SharedResource.DownloadPart.INSTALLED);
        // A persist failure is only logged, so the operation still ends as a success with the
        // in-memory state set.
        try {
            _sharedResource.persist();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.SHARED_RESOURCE, e, "Failed to persist %s", _sharedResource.getId());
        }
    }

    @Override
    protected void onOperationFailure() {
        DpsLog.w(DpsLogCategory.SHARED_RESOURCE, "Failed download of shared resource %s", _sharedResource.getId());
    }
}
