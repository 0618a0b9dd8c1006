/*
 * Builds the ordered steps that bring one dynamic content's shared resources into place: fetch its
 * manifest JSON, parse it, download the shared resources it names through a bucket operation, then
 * run a set-shared-resources operation. Each step decides from the content's state whether it has
 * work. Sideloaded content skips all four steps, and prefetch runs skip the last two. The download
 * step's check also collects the chosen resources and registers purge blockers on them, which
 * triggerCompletion releases, so both share _sharedResources under its lock.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.exceptions.OperationException;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.SharedResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SharedResourcesDownloadOperationList extends OperationList {

	@Inject NetworkUtils _networkUtils;
	@Inject OperationFactory _operationFactory;
	@Inject PurgeManager _purgeManager;
	@Inject SharedResourceUtils _sharedResourceUtils;

	private final CollectionElement _collectionElement;
	private final DynamicContent _dynamicContent;
	private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    /**
     * Every resource picked for this content, installed or not; each one holds a purge blocker
     * owned by this list until completion.
     */
    private final List<SharedResource> _sharedResources = new ArrayList<>();
	/**
	 * Only the picked resources that are not yet installed; this list is handed to the bucket
	 * operation.
	 */
	private final List<SharedResource> _sharedResourcesToDownload = new ArrayList<>();
	/**
	 * When true, the download and set steps report no work, which leaves only the manifest steps.
	 */
	private final boolean _isPrefetch;

	public SharedResourcesDownloadOperationList(DynamicContent dynamicContent, CollectionElement collectionElement, FileListDownloadOperation.DownloadTaskProgressListener progressListener, boolean isPrefetch) {
		super();
		_collectionElement = collectionElement;
		_dynamicContent = dynamicContent;
		_progressListener = progressListener;
		_isPrefetch = isPrefetch;
	}

	@Override
	public String getThreadDescription() {
		return _dynamicContent.getId();
	}

	@Override
	protected OperationListItem[] getItems() {
		OperationListItem manifestJsonDownload = new OperationListItem() {

			@Override
			public boolean needsToPerformOperation() {
				// Sideloaded content never fetches a manifest. The fetch is also skipped once
				// SHARED_RESOURCE_OBJECTS is downloaded, unless a shared resource is flagged for
				// update: the manifest then names its new version.
				return !_dynamicContent.isSideloaded() && (!_dynamicContent.isDownloaded(DynamicContent.DownloadPart.SHARED_RESOURCE_OBJECTS)
						|| _sharedResourceUtils.isSharedResourceFlaggedForUpdate(_dynamicContent));
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				Operation op = _operationFactory.createManifestJsonDownloadOperation(_dynamicContent, _collectionElement.getCollection());
				op.start();
				return op;
			}
		};

		OperationListItem manifestJsonParse = new OperationListItem() {

			@Override
			public boolean needsToPerformOperation() {
				// Parses when there is no manifest yet or when its shared resource map and the
				// content's shared resources differ in count, for example 4 entries against 3.
				// With equal counts it parses only if shouldTrySharedResourceUpdate says so.
				return _dynamicContent.isSideloaded()
							? false
							: _dynamicContent.getManifestJson() == null
									|| _dynamicContent.getManifestJson().sharedResourcesMap.size() != _dynamicContent.getSharedResources().size()
									?  true
									:  _sharedResourceUtils.shouldTrySharedResourceUpdate(_dynamicContent);
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException {
                    // Reuses the parse operation kept by the content and resumes it instead of
                    // starting a new one.
                    Operation op = _dynamicContent.getOrCreateManifestJsonParseOperation(_collectionElement);
                    op.resume();
                    return op;
			}
		};

		OperationListItem sharedResourceDownloads = new OperationListItem() {

			@Override
			public boolean needsToPerformOperation() {
				if (_dynamicContent.isSideloaded() || _isPrefetch)  { return false; }

                // Connectivity is read once so that every resource in the loop is judged against
                // the same state.
                boolean hasConnectivity = _networkUtils.isOnline();
				synchronized (_sharedResources) {
					// Depends on the manifest having been parsed by the earlier step, because
					// getManifestJson() is dereferenced directly here.
					for (DynamicContentSharedResource contentSharedResource : _dynamicContent.getManifestJson().sharedResourcesMap.values()) {
						UnversionedReference<SharedResource> reference = contentSharedResource.getSharedResource();
						SharedResource current = reference.getCurrent();
						SharedResource resourceToDownload = reference.getLatest();
                        // offline: fall back to the installed current version when the latest is missing
                        if (!hasConnectivity && !resourceToDownload.isInstalled() && current.isInstalled()) {
                            resourceToDownload = current;
                        }
						// Blocks purging of the chosen version, installed or not, while this list
						// runs.
						_purgeManager.registerPurgeBlocker(resourceToDownload, SharedResourcesDownloadOperationList.this, false);
						if (!resourceToDownload.isInstalled()) {
							_sharedResourcesToDownload.add(resourceToDownload);
						}
						_sharedResources.add(resourceToDownload);
					}
					// Example: offline with three entries, A is missing its latest version but has
					// its current one installed, so it falls back to current; B has its latest
					// installed; C has neither. All three land in _sharedResources and only C in
					// _sharedResourcesToDownload, so this returns true.
					return !_sharedResourcesToDownload.isEmpty();
				}
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException {
				Operation op = _operationFactory.createSharedResourcesDownloadOperationBucket(_collectionElement.getCollection(), _dynamicContent, _sharedResourcesToDownload, _progressListener);
				op.start();
				return op;
			}
		};

		OperationListItem setSharedResources = new OperationListItem() {

			@Override
			public boolean needsToPerformOperation() {
				// Skipped once SHARED_RESOURCE_OBJECTS is recorded as downloaded.
				return !_dynamicContent.isSideloaded() && !_isPrefetch && !_dynamicContent.isDownloaded(DynamicContent.DownloadPart.SHARED_RESOURCE_OBJECTS);
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				Operation op = _operationFactory.createSetSharedResourcesOperation(_dynamicContent);
				op.start();
				return op;
			}
		};

		return new OperationListItem[] {manifestJsonDownload, manifestJsonParse, sharedResourceDownloads, setSharedResources };
	}

    public List<SharedResource> getSharedResources() {
        // The lock covers only the return; callers get the list itself, not a copy.
        synchronized (_sharedResources) { return _sharedResources; }
    }

	@Override
	protected void triggerCompletion() throws OperationException {
		// The finally block releases the blockers even when the superclass completion throws.
		try {
			super.triggerCompletion();
		} finally {
			// release the purge blockers registered while collecting the resources
			synchronized (_sharedResources) {
				for (SharedResource sharedResource : _sharedResources) {
					_purgeManager.unregisterPurgeBlocker(sharedResource, this, false, false);
				}
			}
		}
	}
}
