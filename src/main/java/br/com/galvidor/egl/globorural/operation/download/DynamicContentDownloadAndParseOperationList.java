/*
 * Runs three steps for one dynamic content, in array order: download manifest.xml if it is not
 * downloaded, parse it if no manifest is loaded, and, outside prefetch, download and parse the
 * content itself. Articles in the legacy folio format skip the parse step. Each step creates its
 * operation through the OperationFactory given to the constructor and starts it before returning
 * it. The cancel, pause and resume overrides only write a verbose log line naming the content's
 * class and id, then delegate to OperationList.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import java.io.IOException;

/**
 * This generic composing operation should be instantiated encapsulating all aspects
 * of downloading and parsing necessary before a Dynamic Content can be shown. This
 * includes manifest.xml download and parsing, and the download and parsing of any
 * resources that should be parsed before displaying.
 *
 * Shared resource bucket downloading and parsing should be encapsulated in
 * a separate operation.
 */
public class DynamicContentDownloadAndParseOperationList extends OperationList
{
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    private final CollectionElement _collectionElement;
    private final DynamicContent _dynamicContent;
    /**
     * Simple class name read once at construction, for example "Article" for an Article instance;
     * used only in log messages.
     */
    private final String _dynamicContentClass;
    private final String _dynamicContentId;
    private final boolean _isPrefetch;
    private final OperationFactory _operationFactory;

    /**
     * Constructor
     *
     * @param dynamicContent the content to be downloaded and parsed
     * @param progressListener the download progress listener for resources to be downloaded (if applicable)
     * @param collectionElement the Collection Element encapsulating the Dynamic Content
     * @param isPrefetch flag indicating the process was started by the content prefetch service
     */
    public DynamicContentDownloadAndParseOperationList (
        DynamicContent dynamicContent,
        CollectionElement collectionElement,
        FileListDownloadOperation.DownloadTaskProgressListener progressListener,
        boolean isPrefetch,
        OperationFactory operationFactory)
    {
        _collectionElement = collectionElement;
        _dynamicContent = dynamicContent;
        // dynamicContent must be non-null, since getClass and getId are called on it here.
        _dynamicContentClass = dynamicContent.getClass().getSimpleName();
        _dynamicContentId = dynamicContent.getId();
        _progressListener = progressListener;
        _isPrefetch = isPrefetch;
        _operationFactory = operationFactory;
    }

    @Override
    protected OperationListItem[] getItems ()
    {
        OperationListItem manifestDownload = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation ()
            {
                return !_dynamicContent.isDownloaded(DynamicContent.DownloadPart.MANIFEST_XML);
            }

            @Override
            public Operation<OperationProgress> submitOperation () throws IOException, Operation.DoubleStartException {
                // The manifest download takes the owning collection from the collection element,
                // so the element must be non-null when this step runs.
                Operation op = _operationFactory.createManifestXmlDownload(_dynamicContent, _collectionElement.getCollection());
                op.start();
                return op;
            }
        };

        OperationListItem manifestParse = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation ()
            {
                // Example: a legacy-folio Article with no manifest gives false and is skipped,
                // while any non-Article content with no manifest gives true.
                return _dynamicContent.getManifest() == null &&
                    (!(_dynamicContent instanceof Article) ||
                        !((Article)_dynamicContent).isLegacyFolioFormat());
            }

            @Override
            public Operation<OperationProgress> submitOperation () throws Operation.DoubleStartException {
                Operation op = _operationFactory.createManifestXmlParse(_dynamicContent);
                op.start();
                return op;
            }
        };

        OperationListItem articleDownloadAndParse = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation ()
            {
                // On prefetch this is always false, so a prefetch stops after the manifest steps.
                return !_isPrefetch && (
                    !_dynamicContent.isDownloaded(DynamicContent.DownloadPart.PRE_DOWNLOADED_ASSETS) ||
                    !_dynamicContent.isParsed());
            }

            @Override
            public Operation<OperationProgress> submitOperation () throws IOException, Operation.DoubleStartException {
                // Only this step receives the progress listener; the manifest steps are created
                // without one.
                Operation op = _operationFactory.createDynamicContentDownloadAndParse(_dynamicContent, _collectionElement.getCollection(), _progressListener);
                op.start();
                return op;
            }
        };

        // Manifest download comes before its parse, and both come before the content download.
        return new OperationListItem[] {manifestDownload, manifestParse, articleDownloadAndParse };
    }

    @Override
    public boolean cancel()
    {
        DpsLog.v(DpsLogCategory.CONTENT_DOWNLOAD,
            "Cancelling download and parse OperationList for %s: %s",
            _dynamicContentClass, _dynamicContentId);

        // The log line is written before delegating, so it appears even when super.cancel returns
        // false.
        return super.cancel();
    }

    @Override
    public boolean pause()
    {
        DpsLog.v(DpsLogCategory.CONTENT_DOWNLOAD,
            "Pausing download and parse OperationList for %s: %s",
            _dynamicContentClass, _dynamicContentId);

        return super.pause();
    }

    @Override
    public boolean resume()
    {
        DpsLog.v(DpsLogCategory.CONTENT_DOWNLOAD,
            "Resuming download and parse OperationList for %s: %s",
            _dynamicContentClass, _dynamicContentId);

        return super.resume();
    }

    @Override
    public String getThreadDescription ()
    {
        return _dynamicContent.getId();
    }
}
