/*
 * Brings one dynamic content up to date and then gets it ready to show, as two steps in array
 * order. The update step runs for shell contents, and for Articles when ArticleViewUtils says they
 * need it for the collection. The download step submits a
 * DynamicContentDownloadAndParseOperationBucket unless this is a prefetch of unentitled content.
 * It runs when the content is not installed or not parsed, or when any of its shared resources
 * should try an auto-update or lacks an installed current version. Both injected fields are used
 * by getItems.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.collectionview.controller.ArticleViewUtils;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import java.io.FileNotFoundException;
import java.util.List;

import javax.inject.Inject;

public class DynamicContentUpdateAndDownloadOperationList extends OperationList
{
    @Inject ArticleViewUtils _articleViewUtils;
    @Inject OperationFactory _operationFactory;

    private final Collection _collection;
    private final CollectionElement _collectionElement;
    private final DynamicContent _dynamicContent;
    private final boolean _isPrefetch;

    public DynamicContentUpdateAndDownloadOperationList (
        Collection collection,
        CollectionElement collectionElement,
        DynamicContent dynamicContent,
        boolean isPrefetch)
    {
        _collection = collection;
        _collectionElement = collectionElement;
        _dynamicContent = dynamicContent;
        _isPrefetch = isPrefetch;
    }

    @Override
    protected OperationListItem[] getItems ()
    {
        OperationListItem update = new OperationListItem ()
        {
            @Override
            public boolean needsToPerformOperation ()
            {
                // Shell contents always need the update; Articles depend on ArticleViewUtils and
                // the collection; other non-shell types never run it.
                return _dynamicContent.isShell() || (
                    _dynamicContent instanceof Article &&
                    _articleViewUtils.needsUpdateOperation((Article) _dynamicContent, _collection));
            }

            @Override
            @SuppressWarnings("unchecked")
            public Operation<OperationProgress> submitOperation ()
                throws Operation.DoubleStartException, FileNotFoundException
            {
                Operation op = _operationFactory.createDynamicContentUpdateOperationList(_dynamicContent, _collection);
                op.start();

                return op;
            }
        };

        OperationListItem downloadAndParse = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation ()
            {
                // A prefetch of unentitled content is ruled out before any install or parse state
                // is read.
                if (_isPrefetch && !_dynamicContent.isEntitled()) {
                    return false;
                }

                if (!_dynamicContent.isInstalled() || !_dynamicContent.isParsed()) {
                    return true;
                }

                // Even for existing contents, check whether their shared resources
                // are installed and don't need an update.
                List<DynamicContentSharedResource> contentSharedResources =
                    _dynamicContent.getSharedResources();

                // Returns true at the first resource that should try an auto-update or whose
                // current version is not installed; an empty list gives false.
                for (DynamicContentSharedResource contentSharedResource : contentSharedResources) {

                    // shouldTryAutoUpdate is checked first, so getCurrent is only read when no
                    // auto-update is wanted.
                    if (!contentSharedResource.getSharedResource().shouldTryAutoUpdate() &&
                        contentSharedResource.getSharedResource().getCurrent().isInstalled()) {
                        continue;
                    }
                    return true;
                }
                return false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Operation<OperationProgress> submitOperation ()
                throws Operation.DoubleStartException, FileNotFoundException
            {
                // The bucket gets the collection element rather than _collection, and handles the
                // content and its shared resources itself.
                Operation op =
                    _operationFactory.createDynamicContentDownloadAndParseOperationBucket(
                        _dynamicContent,
                        _collectionElement,
                        _isPrefetch);
                op.start();

                return op;
            }
        };

        // The update is listed before the download, so the download step sees the content after
        // any update.
        return new OperationListItem[] { update, downloadAndParse };
    }
}
