/*
 * Downloads a dynamic content's manifest.xml from the folder its manifest href names into the
 * content's root. On success it marks the manifest XML part downloaded. The manifest href must be
 * set beforehand, or the operation fails before any download starts.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * {@link br.com.galvidor.egl.globorural.operation.Operation} that downloads the manifest.xml of a
 * dynamic content into its root.
 */
public class ManifestXmlDownloadOperation extends AbstractDynamicContentDownloadOperation {

    /**
     * Used both as the name appended to the manifest href for the URL and as the file's path under
     * the root.
     */
    static final String MANIFEST_XML = "manifest.xml";

    public ManifestXmlDownloadOperation(DynamicContent dynamicContent,
                                        Collection parentCollection,
                                        DpsDownloadManager downloadManager,
                                        ThreadUtils threadUtils,
                                        SettingsService settingsService)
            throws IOException {
        // No progress listener and no background executor are passed here, unlike the asset
        // download operation.
        super(dynamicContent, parentCollection, null, downloadManager, threadUtils, null, settingsService, true);
    }

    /**
     * The manifest.xml is in the content's folder (its manifest href).
     */
    @Override
    protected void startDownloads() throws Exception {
        // A null href would otherwise build a URL from the text "null"; failing here names the
        // missing step instead.
        if (_dynamicContent.getManifestHref() == null) {
            throw new IllegalStateException("Missing manifest href. Was a content refresh operation performed?");
        }
        // With manifest href "/c/a1/" the delivery URL is built from "/c/a1/manifest.xml", and the
        // file is saved as manifest.xml under the root.
        prepareAndStartDownload(_settingsService.createDeliveryUrl(_dynamicContent.getManifestHref() + MANIFEST_XML),
                _dynamicContent.getTempRoot(), _dynamicContent.getRoot(), MANIFEST_XML, null, true, _dynamicContent,
                _parentCollection, false);
    }

    @Override
    protected void onOperationSuccess() {
        setDownloadedAndPersist(DynamicContent.DownloadPart.MANIFEST_XML);
    }

    @Override
    protected void onOperationFailure() {
        DpsLog.w(DpsLogCategory.CONTENT_DOWNLOAD, "Failed manifest xml download for %s", _dynamicContentId);
    }
}
