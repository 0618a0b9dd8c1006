package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * {@link br.com.galvidor.egl.globorural.operation.Operation} that downloads the files a dynamic
 * content's manifest lists, then parses the content.
 */
public class DynamicContentDownloadAndParseOperation extends AbstractDynamicContentDownloadOperation {

    public DynamicContentDownloadAndParseOperation(DynamicContent dynamicContent,
                                                   Collection parentCollection,
                                                   DownloadTaskProgressListener progressListener,
                                                   DpsDownloadManager downloadManager,
                                                   ThreadUtils threadUtils,
                                                   BackgroundExecutor backgroundExecutor,
                                                   SettingsService settingsService)
            throws IOException {
        super(dynamicContent, parentCollection, progressListener, downloadManager, threadUtils, backgroundExecutor,
                settingsService, true);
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
