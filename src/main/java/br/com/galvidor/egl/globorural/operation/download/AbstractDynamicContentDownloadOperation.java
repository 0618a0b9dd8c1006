/*
 * Specialises the file list download for one dynamic content. Files go from the content's
 * temporary root into its root, files already present in the root are skipped, and no progress
 * object of its own is reported. Subclasses record each finished part through
 * setDownloadedAndPersist, which marks the part on the content and stores it, logging rather than
 * throwing when storing fails.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Downloads files of one dynamic content (article or dynamic banner) from its temporary root into
 * its root.
 */
public abstract class AbstractDynamicContentDownloadOperation extends FileListDownloadOperation {

    protected final DynamicContent _dynamicContent;
    /**
     * The id is read once at construction and used in the persist error log.
     */
    protected final String _dynamicContentId;
    protected final Collection _parentCollection;

    protected AbstractDynamicContentDownloadOperation(DynamicContent dynamicContent,
                                                      Collection parentCollection,
                                                      DownloadTaskProgressListener progressListener,
                                                      DpsDownloadManager downloadManager,
                                                      ThreadUtils threadUtils,
                                                      BackgroundExecutor backgroundExecutor,
                                                      SettingsService settingsService,
                                                      boolean isStateChanging) throws IOException {
        super(isStateChanging, dynamicContent.getTempRoot(), dynamicContent.getRoot(), progressListener,
                downloadManager, threadUtils, backgroundExecutor, settingsService);
        _dynamicContent = dynamicContent;
        _dynamicContentId = dynamicContent.getId();
        _parentCollection = parentCollection;
    }

    /**
     * The content itself is the purgeable object this download belongs to.
     */
    @Override
    protected Purgeable getPurgeable() {
        return _dynamicContent;
    }

    /**
     * A file already in the content's root (e.g. copied from another version) is not downloaded
     * again.
     */
    @Override
    protected boolean shouldDownload(String file) {
        // Paths are relative to the root, and only existence is checked, so a partial or stale
        // file with the same name also counts as present and is skipped.
        return !new File(_dynamicContent.getRoot(), file).exists();
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        // Returns null whatever downloads are pending, so this class supplies no progress object
        // of its own.
        return null;
    }

    /**
     * Marks that part of the content downloaded and stores the content.
     */
    protected void setDownloadedAndPersist(DynamicContent.DownloadPart part) {
        _dynamicContent.setDownloaded(_key, this, part);
        try {
            _dynamicContent.persist();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.CONTENT_DOWNLOAD, e, "Failed to persist %s", _dynamicContentId);
        }
    }
}
