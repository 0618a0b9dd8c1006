package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * {@link br.com.galvidor.egl.globorural.operation.Operation} that downloads the manifest.xml of a
 * dynamic content into its root.
 */
public class ManifestXmlDownloadOperation extends AbstractDynamicContentDownloadOperation {

    public ManifestXmlDownloadOperation(DynamicContent dynamicContent,
                                        Collection parentCollection,
                                        DpsDownloadManager downloadManager,
                                        ThreadUtils threadUtils,
                                        SettingsService settingsService)
            throws IOException {
        super(dynamicContent, parentCollection, null, downloadManager, threadUtils, null, settingsService, true);
    }

    @Override
    protected void startDownloads() throws Exception {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    protected void onOperationSuccess() {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    protected void onOperationFailure() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
