/*
 * Builds the two bucket items needed before one dynamic content can be shown: the content's own
 * download-and-parse list, run when the content is not installed or not parsed, and its
 * shared-resources download list. The shared-resources item runs when the manifest.json must be
 * updated or, outside prefetch, when any latest shared resource is uninstalled. Every shared
 * resource this bucket records in _sharedResources is registered with PurgeManager as a purge
 * blocker owned by the bucket, and triggerCompletion unregisters all of them. The map is touched
 * by the item callbacks, getSharedResources and completion, and each of them synchronizes on the
 * map itself.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.ManifestJsonDescriptor;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.FileListDownloadProgress;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationBucket;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.exceptions.OperationException;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.SharedResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This generic composing operation should be instantiated encapsulating all aspects
 * of downloading and parsing necessary before a Dynamic Content can be shown. This
 * includes dynamic content resource downloads/parsings and shared resources bucket
 * downloading and parsing.
 */
public class DynamicContentDownloadAndParseOperationBucket extends OperationBucket
{
    @Inject OperationFactory _operationFactory;
    @Inject PurgeManager _purgeManager;
    @Inject SharedResourceUtils _sharedResourceUtils;

    /**
     * Keyed by entity id, so only one version per shared resource is held; every value stays a
     * purge blocker for this bucket until triggerCompletion.
     */
    private final Map<String,SharedResource> _sharedResources = new HashMap<>();
    /**
     * Filled only by the shared-resources item's needsToPerformOperation; whether it is empty
     * decides if that item runs.
     */
    private final List<SharedResource> _resourcesToDownload = new ArrayList<>();
    private final CollectionElement _collectionElement;
    private final DynamicContent _dynamicContent;
    private final boolean _isPrefetch;

    public DynamicContentDownloadAndParseOperationBucket (
        CollectionElement collectionElement,
        DynamicContent dynamicContent,
        boolean isPrefetch) {

        _collectionElement = collectionElement;
        _dynamicContent = dynamicContent;
        _isPrefetch = isPrefetch;
    }

    /**
     * The content item comes first in the returned array and the shared-resources item second.
     */
    @Override
    protected OperationBucketItem[] getItems () {

        OperationBucketItem downloadAndParse = new OperationBucketItem () {
            @Override
            public boolean needsToPerformOperation () {

                // True if either flag is false; for example, installed but not parsed still
                // submits the whole list.
                return !_dynamicContent.isInstalled() || !_dynamicContent.isParsed();
            }

            @Override
            public Operation submitOperation (
                FileListDownloadOperation.DownloadTaskProgressListener listener) throws Exception
            {
                // The operation is started here before it is returned, so the caller gets an
                // operation that is already running.
                Operation op =
                    _operationFactory.createDynamicContentDownloadAndParseOperationList(
                        _dynamicContent, _collectionElement, listener, _isPrefetch);

                op.start();

                return op;
            }
        };

        OperationBucketItem sharedResourceDownloadAndParse = new OperationBucketItem () {

            // Attached to the shared-resources list's work-done signal in submitOperation below;
            // it records and protects whatever that list downloaded.
            private final Signal.Handler<Operation<OperationProgress>> _workDoneHandler
                = new Signal.Handler<Operation<OperationProgress>>() {

                @Override
                public void onDispatch (Operation<OperationProgress> operation)
                {
                    ManifestJsonDescriptor descriptor = _dynamicContent.getManifestJson();

                    // With no descriptor the reference updates are skipped, but the downloaded
                    // resources below are still recorded.
                    if (descriptor != null) {

                        for (DynamicContentSharedResource resource
                                     : _dynamicContent.getManifestJson().sharedResourcesMap.values())
                        {
                            // Only references whose latest version is already installed are
                            // updated, with false as the argument.
                            SharedResource latest =  resource.getSharedResource().getLatest();
                            if (latest != null && latest.isInstalled()) {
                                resource.getSharedResource().update(false);
                            }
                        }
                    }
                    // The cast requires the dispatched operation to be a
                    // SharedResourcesDownloadOperationList; any other type throws
                    // ClassCastException.
                    List<SharedResource> sharedResources
                        = ((SharedResourcesDownloadOperationList) operation).getSharedResources();

                    synchronized (_sharedResources) {

                        for (SharedResource downloadedVersion : sharedResources) {

                            // put returns whatever was stored under the same entity id, so a
                            // replaced version can be found and released below.
                            SharedResource registeredVersion = _sharedResources.put(
                                downloadedVersion.getEntityId(), downloadedVersion);

                            _purgeManager.registerPurgeBlocker(
                                downloadedVersion, DynamicContentDownloadAndParseOperationBucket.this, false);

                            // The check is by identity: when the same object comes back it simply
                            // stays registered, and only a different, replaced object is
                            // unregistered.
                            if (registeredVersion != null && registeredVersion != downloadedVersion) {
                                // In the edge case that an older version from the same shared resource was already
                                // registered, we want to make sure it gets de-registered and unprotected.
                                _purgeManager.unregisterPurgeBlocker(registeredVersion,
                                    DynamicContentDownloadAndParseOperationBucket.this, false, false);
                            }
                        }
                    }
                }
            };

            // Three stages: a manifest.json update always runs the item, prefetch otherwise never
            // does, and only the remaining case scans the resources.
            @Override
            public boolean needsToPerformOperation () {

                // Check the flag instead of checking the resources' state first.
                if (_sharedResourceUtils.shouldUpdateManifestJson(_dynamicContent)) {
                    return true;
                }

                // On prefetch, shared resources are only downloaded when the manifest.json
                // has to be updated.
                if (_isPrefetch) {
                    return false;
                }

                // Each latest version is protected and recorded whether or not it needs a
                // download, so installed ones also stay blocked until completion; only uninstalled
                // ones are queued in _resourcesToDownload.
                synchronized (_sharedResources) {

                    for (DynamicContentSharedResource resource
                        : _dynamicContent.getManifestJson().sharedResourcesMap.values())
                    {
                        // Guarantees that we get the updated version even if
                        // the descriptor still has a reference to
                        // the old, deprecated one
                        UnversionedReference<SharedResource> ref = resource.getSharedResource();
                        SharedResource latest = ref.getLatest();

                        _purgeManager.registerPurgeBlocker(
                            latest, DynamicContentDownloadAndParseOperationBucket.this, false);

                        if (!latest.isInstalled()) {
                            _resourcesToDownload.add(latest);
                        }

                        _sharedResources.put(latest.getEntityId(), latest);
                    }
                }

                // Example: a manifest listing two resources, one installed and one not, queues one
                // entry and returns true.
                return !_resourcesToDownload.isEmpty();
            }

            @Override
            public Operation submitOperation (
                FileListDownloadOperation.DownloadTaskProgressListener listener) throws Exception
            {
                // Adding the handler before start means it is in place before the list begins any
                // work.
                OperationList op = _operationFactory.createDynamicContentSharedResourcesDownloadOperationList(
                    _dynamicContent, _collectionElement, listener, _isPrefetch);
                op.getWorkDoneSignal().add(_workDoneHandler);
                op.start();

                return op;
            }
        };

        return new OperationBucketItem[] { downloadAndParse, sharedResourceDownloadAndParse };
    }

    @Override
    protected FileListDownloadProgress getInitialDownloadProgress() {
        return null;
    }

    @Override
    protected void onOperationSuccess () {
        // No additional action required on success.
    }

    @Override
    protected void onOperationFailure () {
        // No additional action required on failure.
    }

    /**
     * Returns the same map instance this bucket changes, not a copy; the lock is held only while
     * the reference is returned.
     */
    public Map<String, SharedResource> getSharedResources ()
    {
        synchronized(_sharedResources) {
            return _sharedResources;
        }
    }

    @Override
    protected void triggerCompletion() throws OperationException {

        // The finally block releases every purge blocker held by this bucket even when the base
        // completion throws an OperationException.
        try {
            super.triggerCompletion();
        }

        finally {

            synchronized(_sharedResources) {

                for (SharedResource sharedResource : _sharedResources.values()) {
                    _purgeManager.unregisterPurgeBlocker(sharedResource, this, false, false);
                }
            }
        }
    }

    @Override
    public String getThreadDescription ()
    {
        return _dynamicContent.getId();
    }
}
