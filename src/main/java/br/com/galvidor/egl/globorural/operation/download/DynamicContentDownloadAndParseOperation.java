/*
 * Downloads the files listed in a dynamic content's parsed manifest and, for content whose
 * manifest is not an HTML index, reads the downloaded description into PDF assets. startDownloads
 * maps each resource href to a delivery URL and to a path under the content's root. The parse
 * follows super.doWork(), so it only sees the downloaded files. On success the pre-downloaded
 * assets part is marked and persisted; on failure only a warning is logged.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.articlemodel.parser.ArticleXmlReader;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.vo.Resource;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * {@link br.com.galvidor.egl.globorural.operation.Operation} that downloads the files a dynamic
 * content's manifest lists, then parses the content.
 */
public class DynamicContentDownloadAndParseOperation extends AbstractDynamicContentDownloadOperation {

    @Inject
    ArticleXmlReader _articleXmlReader;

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

    /**
     * Downloads, then parses the pages of PDF content from its description.
     */
    @Override
    protected void doWork() throws Throwable {
        // Parsing needs the files in the root, so it runs after the base work; if that throws,
        // nothing is parsed.
        super.doWork();
        // Content whose manifest is an HTML index is left unparsed; only the other kind gets PDF
        // assets set.
        if (!_dynamicContent.getManifest().isHtmlIndexType()) {
            _dynamicContent.setPdfAssets(_key, this, _articleXmlReader.readArticleXml(_dynamicContent.getRoot()));
        }
    }

    /**
     * Every resource of the parsed manifest; a resource href is the content's manifest href
     * followed by the file's path in the content's root.
     */
    @Override
    protected void startDownloads() throws Exception {
        // Each resource href is expected to start with the manifest href, so cutting that many
        // characters leaves the file's path relative to the root: manifest href "/c/a1/" (6
        // characters) and href "/c/a1/img/x.png" give "img/x.png".
        int trim = _dynamicContent.getManifestHref().length();
        for (Resource resource : _dynamicContent.getManifest().resources.values()) {
            // The full href becomes the delivery URL, and both the temp root and the root are
            // passed along with the relative path.
            prepareAndStartDownload(_settingsService.createDeliveryUrl(resource.href), _dynamicContent.getTempRoot(),
                    _dynamicContent.getRoot(), resource.href.substring(trim), null, true, _dynamicContent,
                    _parentCollection, false);
        }
    }

    @Override
    protected void onOperationSuccess() {
        // Marks only the pre-downloaded assets part; the manifest XML part is marked by its own
        // operation.
        setDownloadedAndPersist(DynamicContent.DownloadPart.PRE_DOWNLOADED_ASSETS);
    }

    @Override
    protected void onOperationFailure() {
        // Failure only logs, and the part stays unmarked because only success marks it.
        DpsLog.w(DpsLogCategory.CONTENT_DOWNLOAD, "Failed asset download for %s", _dynamicContentId);
    }
}
