/*
 * Groups the downloads of one filtered collection into three items for the bucket base class: the
 * browse page, the dynamic banners and the articles, in that order. Each item reports whether it
 * needs to run. When submitted, an item asks the injected OperationFactory for an operation,
 * starts it and returns it. Only the articles operation feeds progress back, through a handler
 * that forwards its progress to updateProgress. As a result, the bucket's reported progress
 * follows the articles download alone.
 */
package br.com.galvidor.egl.globorural.operation.collection;

import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.FileListDownloadProgress;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationBucket;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.signal.Signal;

import javax.inject.Inject;

public class CollectionElementsDownloadOperationBucket extends OperationBucket {

    @Inject OperationFactory _operationFactory;

    private final CollectionElement _collectionElement;
    private final FilteredCollection _collection;

    public CollectionElementsDownloadOperationBucket(CollectionElement collectionElement, FilteredCollection collection) {
        _collectionElement = collectionElement;
        _collection = collection;
    }

    @Override
    protected OperationBucketItem[] getItems() {

        // The browse page item needs work only while the collection does not report its
        // BROWSE_PAGE part as downloaded. The other two items always report that they need to run.
        OperationBucketItem downloadBrowsePage = new OperationBucketItem() {
            @Override
            public boolean needsToPerformOperation() {
                return !_collection.isDownloaded(FilteredCollection.DownloadPart.BROWSE_PAGE);
            }

            @Override
            public Operation submitOperation(final FileListDownloadOperation.DownloadTaskProgressListener listener) throws Exception {
                // The operation is started before it is returned, so the caller receives one that
                // is already running.
                Operation op = _operationFactory.createPinCollectionBrowsePageOperation(_collection, null);
                op.start();

                return op;
            }
        };

        OperationBucketItem downloadDynamicBanners = new OperationBucketItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation submitOperation(final FileListDownloadOperation.DownloadTaskProgressListener listener) throws Exception {
                Operation op = _operationFactory.createPinCollectionDynamicBannersOperationList(_collection);
                op.start();

                return op;
            }
        };


        // downloads all articles of this collection
        OperationBucketItem downloadArticles = new OperationBucketItem() {

            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener listener) throws Exception {
                Operation op = _operationFactory.createPinCollectionArticlesOperation(_collectionElement, _collection);
                // The handler is added before start, so it is registered by the time the operation
                // can report progress.
                op.getProgressSignal().add(_progressHandler);
                op.start();

                return op;
            }
        };

        return new OperationBucketItem[] {downloadBrowsePage, downloadDynamicBanners, downloadArticles};
    }

    /**
     * This field is initialized with the instance, before the constructor body runs, so it exists
     * before getItems can hand it out. The cast assumes the articles operation reports an
     * OperationProgress.
     */
    private final Signal.Handler<Operation> _progressHandler = new Signal.Handler<Operation>() {
        @Override
        public void onDispatch(Operation operation) {
            updateProgress((OperationProgress) operation.getProgress());
        }
    };

    @Override
    protected FileListDownloadProgress getInitialDownloadProgress() {
        return null;
    }

    @Override
    protected void onOperationSuccess() {

    }

    @Override
    protected void onOperationFailure() {

    }

    @Override
    public String getThreadDescription() {
        return _collection.getId();
    }
}
