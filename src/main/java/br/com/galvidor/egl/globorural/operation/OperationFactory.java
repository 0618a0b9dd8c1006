/*
 * Creates the operations of this package and its subpackages, wiring their dependencies in two
 * steps. Services held in this singleton's injected fields are passed to the constructors that
 * take them, and every new operation is then handed to the object graph so its own injected fields
 * are filled. Nothing is started or queued; callers run or submit the returned operation
 * themselves. Two methods pick a subclass from their argument. The dynamic content download list
 * receives the factory itself, and the sign-in and sign-out operations are registered with the
 * authentication model before they are returned.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.articlemodel.parser.DynamicContentManifestXmlReader;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.collectionview.controller.LoadAtTarget;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.collection.CollectionElementsDownloadOperationBucket;
import br.com.galvidor.egl.globorural.operation.collection.CollectionLoadElementsOperation;
import br.com.galvidor.egl.globorural.operation.collection.CollectionLoadMoreElementsOperation;
import br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperation;
import br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperationBucket;
import br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperationList;
import br.com.galvidor.egl.globorural.operation.download.DynamicContentUpdateAndDownloadOperationList;
import br.com.galvidor.egl.globorural.operation.download.DynamicContentUpdateOperationList;
import br.com.galvidor.egl.globorural.operation.download.ManifestJsonDownloadOperation;
import br.com.galvidor.egl.globorural.operation.download.ManifestJsonParseOperation;
import br.com.galvidor.egl.globorural.operation.download.ManifestXmlDownloadOperation;
import br.com.galvidor.egl.globorural.operation.download.ManifestXmlParseOperation;
import br.com.galvidor.egl.globorural.operation.download.RefreshProductIdsOperation;
import br.com.galvidor.egl.globorural.operation.download.SetSharedResourcesOperation;
import br.com.galvidor.egl.globorural.operation.download.SharedResourceDownloadOperation;
import br.com.galvidor.egl.globorural.operation.download.SharedResourceDownloadOperationList;
import br.com.galvidor.egl.globorural.operation.download.SharedResourcesDownloadOperationBucket;
import br.com.galvidor.egl.globorural.operation.download.SharedResourcesDownloadOperationList;
import br.com.galvidor.egl.globorural.operation.pinning.PinCollectionArticlesOperation;
import br.com.galvidor.egl.globorural.operation.pinning.PinCollectionBrowsePageOperation;
import br.com.galvidor.egl.globorural.operation.pinning.PinCollectionDynamicBannersOperationList;
import br.com.galvidor.egl.globorural.operation.purge.UpdateAccessedTimeOperation;
import br.com.galvidor.egl.globorural.operation.refresh.CollectionRefreshOperation;
import br.com.galvidor.egl.globorural.operation.refresh.EntityRefreshOperation;
import br.com.galvidor.egl.globorural.operation.refresh.LayoutRefreshOperation;
import br.com.galvidor.egl.globorural.operation.refresh.SearchRefreshOperation;
import br.com.galvidor.egl.globorural.operation.update.EntityUpdateCheckOperation;
import br.com.galvidor.egl.globorural.operation.update.PublicationUpdateCheckOperation;
import br.com.galvidor.egl.globorural.operation.update.SharedResourceUpdateCheckOperation;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;
import br.com.galvidor.egl.globorural.utils.DatabaseUtils;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.DpsActivity;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.StreamFactory;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import dagger.ObjectGraph;

/**
 * Builds operations and injects them before handing them out. The operations are not started.
 */
@Singleton
public class OperationFactory {

    @Inject ObjectGraph _graph;
    /**
     * These services are set by field injection after this factory is constructed, so they are
     * null inside its constructor and usable only once the graph has injected the factory.
     */
    @Inject DpsDownloadManager _downloadManager;
    @Inject BackgroundExecutor _backgroundExecutor;
    @Inject ThreadUtils _threadUtils;
    @Inject SettingsService _settingsService;
    @Inject DeviceUtils _deviceUtils;
    @Inject SignalFactory _signalFactory;
    @Inject FileUtils _fileUtils;
    @Inject DatabaseUtils _databaseUtils;
    @Inject StreamFactory _streamFactory;
    @Inject DynamicContentManifestXmlReader _dynamicContentManifestXmlReader;
    /**
     * The two analytics event objects reach only the search refresh operation.
     */
    @Inject SearchEvents _searchEvents;
    @Inject CollectionEvents _collectionEvents;
    /**
     * Lazy: the model creates its operations here.
     */
    @Inject Lazy<AuthenticationModel> _authenticationModel;

    /**
     * Empty because every dependency arrives through field injection; no create method works
     * before the graph has injected this instance.
     */
    @Inject
    public OperationFactory() {
    }

    /**
     * Declares IOException because the operation's constructor does; when it throws, the operation
     * is neither injected nor returned.
     */
    public PinCollectionBrowsePageOperation createPinCollectionBrowsePageOperation(
            FilteredCollection collection,
            FileListDownloadOperation.DownloadTaskProgressListener listener) throws IOException {
        PinCollectionBrowsePageOperation operation = new PinCollectionBrowsePageOperation(collection, listener,
                _downloadManager, _backgroundExecutor, _threadUtils, _settingsService, _deviceUtils);
        _graph.inject(operation);
        return operation;
    }

    public PinCollectionDynamicBannersOperationList createPinCollectionDynamicBannersOperationList(Collection collection) {
        // Needs no constructor services; all of its dependencies come from the graph.
        PinCollectionDynamicBannersOperationList operation = new PinCollectionDynamicBannersOperationList(collection);
        _graph.inject(operation);
        return operation;
    }

    public PinCollectionArticlesOperation createPinCollectionArticlesOperation(CollectionElement collectionElement,
                                                                               FilteredCollection collection) {
        // Only the signal factory is passed by constructor.
        PinCollectionArticlesOperation operation = new PinCollectionArticlesOperation(collectionElement, collection,
                _signalFactory);
        _graph.inject(operation);
        return operation;
    }

    public CollectionElementsDownloadOperationBucket createCollectionElementsDownloadOperationBucket(
            CollectionElement collectionElement,
            FilteredCollection collection) {
        CollectionElementsDownloadOperationBucket operation = new CollectionElementsDownloadOperationBucket(
                collectionElement, collection);
        _graph.inject(operation);
        return operation;
    }

    public DynamicContentUpdateAndDownloadOperationList createDynamicContentUpdateAndDownloadOperationList(
            Collection collection,
            CollectionElement collectionElement,
            DynamicContent dynamicContent,
            boolean isPrefetch) {
        // isPrefetch is forwarded unchanged; this factory does not act on it.
        DynamicContentUpdateAndDownloadOperationList operation = new DynamicContentUpdateAndDownloadOperationList(
                collection, collectionElement, dynamicContent, isPrefetch);
        _graph.inject(operation);
        return operation;
    }

    public DynamicContentUpdateOperationList createDynamicContentUpdateOperationList(DynamicContent dynamicContent,
                                                                                     Collection collection) {
        DynamicContentUpdateOperationList operation = new DynamicContentUpdateOperationList(dynamicContent, collection);
        _graph.inject(operation);
        return operation;
    }

    /**
     * Note the argument order differs from the bucket's constructor.
     */
    public DynamicContentDownloadAndParseOperationBucket createDynamicContentDownloadAndParseOperationBucket(
            DynamicContent dynamicContent,
            CollectionElement collectionElement,
            boolean isPrefetch) {
        DynamicContentDownloadAndParseOperationBucket operation = new DynamicContentDownloadAndParseOperationBucket(
                collectionElement, dynamicContent, isPrefetch);
        _graph.inject(operation);
        return operation;
    }

    public DynamicContentDownloadAndParseOperationList createDynamicContentDownloadAndParseOperationList(
            DynamicContent dynamicContent,
            CollectionElement collectionElement,
            FileListDownloadOperation.DownloadTaskProgressListener progressListener,
            boolean isPrefetch) {
        // The factory passes itself as the last constructor argument, the only operation here that
        // receives it, so anything the list builds through it gets the same construction and
        // injection steps.
        DynamicContentDownloadAndParseOperationList operation = new DynamicContentDownloadAndParseOperationList(
                dynamicContent, collectionElement, progressListener, isPrefetch, this);
        _graph.inject(operation);
        return operation;
    }

    /**
     * Receives the same three services as the JSON manifest download: download manager, thread
     * utils and settings.
     */
    public ManifestXmlDownloadOperation createManifestXmlDownload(DynamicContent dynamicContent,
                                                                  Collection parentCollection) throws IOException {
        ManifestXmlDownloadOperation operation = new ManifestXmlDownloadOperation(dynamicContent, parentCollection,
                _downloadManager, _threadUtils, _settingsService);
        _graph.inject(operation);
        return operation;
    }

    public ManifestXmlParseOperation createManifestXmlParse(DynamicContent dynamicContent) {
        // The manifest XML reader comes from this singleton's field, so every parse operation made
        // here receives the same reader instance.
        ManifestXmlParseOperation operation = new ManifestXmlParseOperation(dynamicContent, _fileUtils,
                _databaseUtils, _streamFactory, _dynamicContentManifestXmlReader);
        _graph.inject(operation);
        return operation;
    }

    public DynamicContentDownloadAndParseOperation createDynamicContentDownloadAndParse(
            DynamicContent dynamicContent,
            Collection parentCollection,
            FileListDownloadOperation.DownloadTaskProgressListener progressListener) throws IOException {
        // Unlike the manifest downloads, this one also receives the background executor;
        // IOException comes from its constructor.
        DynamicContentDownloadAndParseOperation operation = new DynamicContentDownloadAndParseOperation(
                dynamicContent, parentCollection, progressListener, _downloadManager, _threadUtils,
                _backgroundExecutor, _settingsService);
        _graph.inject(operation);
        return operation;
    }

    /**
     * Returns a {@link SharedResourcesDownloadOperationList}: callers read its shared resources.
     */
    public SharedResourcesDownloadOperationList createDynamicContentSharedResourcesDownloadOperationList(
            DynamicContent dynamicContent,
            CollectionElement collectionElement,
            FileListDownloadOperation.DownloadTaskProgressListener progressListener,
            boolean isPrefetch) {
        // No constructor services; the listener and the prefetch flag are passed straight through.
        SharedResourcesDownloadOperationList operation = new SharedResourcesDownloadOperationList(dynamicContent,
                collectionElement, progressListener, isPrefetch);
        _graph.inject(operation);
        return operation;
    }

    public ManifestJsonDownloadOperation createManifestJsonDownloadOperation(DynamicContent dynamicContent,
                                                                             Collection parentCollection)
            throws IOException {
        ManifestJsonDownloadOperation operation = new ManifestJsonDownloadOperation(dynamicContent, parentCollection,
                _downloadManager, _threadUtils, _settingsService);
        _graph.inject(operation);
        return operation;
    }

    public SharedResourcesDownloadOperationBucket createSharedResourcesDownloadOperationBucket(
            Collection collection,
            DynamicContent dynamicContent,
            List<SharedResource> sharedResources,
            FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        SharedResourcesDownloadOperationBucket operation = new SharedResourcesDownloadOperationBucket(collection,
                dynamicContent, sharedResources, progressListener);
        _graph.inject(operation);
        return operation;
    }

    public SharedResourceDownloadOperationList createSharedResourceDownloadOperationList(
            Collection collection,
            DynamicContent dynamicContent,
            SharedResource sharedResource,
            FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        SharedResourceDownloadOperationList operation = new SharedResourceDownloadOperationList(collection,
                dynamicContent, sharedResource, progressListener);
        _graph.inject(operation);
        return operation;
    }

    public SharedResourceDownloadOperation createSharedResourceDownloadOperation(
            Collection collection,
            SharedResource sharedResource,
            FileListDownloadOperation.DownloadTaskProgressListener progressListener) throws IOException {
        // The constructor takes the shared resource before the collection, the reverse of this
        // method's parameter order.
        SharedResourceDownloadOperation operation = new SharedResourceDownloadOperation(sharedResource, collection,
                progressListener, _downloadManager, _threadUtils, _settingsService);
        _graph.inject(operation);
        return operation;
    }

    public ManifestJsonParseOperation createManifestJsonParseOperation(DynamicContent dynamicContent) {
        ManifestJsonParseOperation operation = new ManifestJsonParseOperation(dynamicContent);
        _graph.inject(operation);
        return operation;
    }

    public RefreshProductIdsOperation createRefreshProductIdsOperation(Article article) {
        RefreshProductIdsOperation operation = new RefreshProductIdsOperation(article);
        _graph.inject(operation);
        return operation;
    }

    public RefreshEntitlementsOperation createRefreshEntitlementsOperation(ContentElement<?> element) {
        // Built from the element alone; any other dependency comes from injection.
        RefreshEntitlementsOperation operation = new RefreshEntitlementsOperation(element);
        _graph.inject(operation);
        return operation;
    }

    public RefreshOffersOperation createRefreshOffersOperation(ContentElement<?> element) {
        RefreshOffersOperation operation = new RefreshOffersOperation(element);
        _graph.inject(operation);
        return operation;
    }

    public PurchaseOperation createPurchaseOperation(String productId, DpsActivity activity) {
        // The factory keeps no reference of its own to the activity; it only passes it on.
        PurchaseOperation operation = new PurchaseOperation(productId, activity);
        _graph.inject(operation);
        return operation;
    }

    public SetSharedResourcesOperation createSetSharedResourcesOperation(DynamicContent dynamicContent) {
        SetSharedResourcesOperation operation = new SetSharedResourcesOperation(dynamicContent);
        _graph.inject(operation);
        return operation;
    }

    public SharedResourceUpdateCheckOperation createSharedResourceUpdateCheckOperation(
            UnversionedReference<SharedResource> reference,
            Collection parentCollection) {
        SharedResourceUpdateCheckOperation operation = new SharedResourceUpdateCheckOperation(reference,
                parentCollection);
        _graph.inject(operation);
        return operation;
    }

    /**
     * The refresh of the entity's type: a search or other collection, a layout, or any entity.
     */
    public EntityRefreshOperation createRefreshOperation(Entity entity) {
        // Order matters: a search collection is also a Collection, so the search test must come
        // first. A Collection whose isSearch() is true gets SearchRefreshOperation; with false,
        // CollectionRefreshOperation; a Layout gets LayoutRefreshOperation; anything else,
        // including null, gets the base EntityRefreshOperation.
        EntityRefreshOperation operation;
        if (entity instanceof Collection && ((Collection) entity).isSearch()) {
            operation = new SearchRefreshOperation((Collection) entity, _searchEvents, _collectionEvents);
        } else if (entity instanceof Collection) {
            operation = new CollectionRefreshOperation((Collection) entity);
        } else if (entity instanceof Layout) {
            operation = new LayoutRefreshOperation((Layout) entity);
        } else {
            operation = new EntityRefreshOperation(entity);
        }
        // A single inject call covers whichever of the four classes was chosen.
        _graph.inject(operation);
        return operation;
    }

    public CollectionLoadElementsOperation createCollectionLoadElementsOperation(Collection collection,
                                                                                 LoadAtTarget loadAtTarget) {
        CollectionLoadElementsOperation operation = new CollectionLoadElementsOperation(collection, loadAtTarget);
        _graph.inject(operation);
        return operation;
    }

    public CollectionLoadMoreElementsOperation createCollectionLoadMoreElementsOperation(
            ISignalingPagedChunk chunk,
            ISignalingPagedChunk.LoadMoreOption option) {
        CollectionLoadMoreElementsOperation operation = new CollectionLoadMoreElementsOperation(chunk, option);
        _graph.inject(operation);
        return operation;
    }

    /**
     * The update check of the reference's entity type: a publication's, or any entity's.
     */
    @SuppressWarnings("unchecked")
    public EntityUpdateCheckOperation<?> createUpdateCheckOperation(UnversionedReference<?> reference) {
        // Chooses by the reference's current entity: a Publication gives
        // PublicationUpdateCheckOperation, and anything else, including a null current value,
        // gives the generic check. The unchecked cast is reached only on the Publication branch.
        EntityUpdateCheckOperation<?> operation = reference.getCurrent() instanceof Publication
                ? new PublicationUpdateCheckOperation((UnversionedReference<Publication>) reference)
                : new EntityUpdateCheckOperation<>(reference);
        _graph.inject(operation);
        return operation;
    }

    public SignInOperation createSignInOperation(String username, String password) {
        SignInOperation operation = new SignInOperation(username, password);
        _graph.inject(operation);
        // Watching happens after injection, so the model receives a fully built operation; get()
        // creates the model on first use and returns that same instance afterwards.
        _authenticationModel.get().watch(operation);
        return operation;
    }

    public UpdateAccessedTimeOperation createUpdateAccessedTimeOperation(Purgeable purgeable, long lastAccessedTime) {
        // The access time is passed through as given; this method neither checks nor converts it.
        UpdateAccessedTimeOperation operation = new UpdateAccessedTimeOperation(purgeable, lastAccessedTime);
        _graph.inject(operation);
        return operation;
    }

    public SignOutOperation createSignOutOperation() {
        SignOutOperation operation = new SignOutOperation();
        _graph.inject(operation);
        // Sign-out is registered with the same model as sign-in, after injection, so the model
        // sees both kinds of operation.
        _authenticationModel.get().watch(operation);
        return operation;
    }
}
