/*
 * Groups the downloads of several shared resources into one OperationBucket. getItems turns each
 * shared resource into an item that reports work only while that resource is not installed.
 * Submitting an item builds a download operation through the injected factory and starts it. The
 * factory field is set by members injection after construction, so injection must happen before
 * any item is submitted.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.FileListDownloadProgress;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationBucket;
import br.com.galvidor.egl.globorural.operation.OperationFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SharedResourcesDownloadOperationBucket extends OperationBucket {

	@Inject OperationFactory _operationFactory;

	private final Collection _collection;
	private final DynamicContent _dynamicContent;
	private final List<SharedResource> _sharedResources;
	private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;

	public SharedResourcesDownloadOperationBucket(Collection collection, DynamicContent dynamicContent, List<SharedResource> sharedResources, FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
		super();
		_collection = collection;
		_dynamicContent = dynamicContent;
		_sharedResources = sharedResources;
		_progressListener = progressListener;
	}

	@Override
	public String getThreadDescription() {
		return _dynamicContent.getId();
	}

	@Override
	protected OperationBucketItem[] getItems() {
		List<OperationBucketItem> itemList = new ArrayList<>();
		for (final SharedResource sharedResource : _sharedResources) {
			itemList.add( new OperationBucketItem() {

				@Override
				public boolean needsToPerformOperation() {
					return !sharedResource.isInstalled();
				}

				@Override
				public Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener progressListener) throws Exception {
					Operation op = _operationFactory.createSharedResourceDownloadOperationList(_collection, _dynamicContent, sharedResource, _progressListener);
					op.start();
					return op;
				}
			});
		}

		// Copied index by index so the array keeps the order of _sharedResources.
		OperationBucketItem[] items = new OperationBucketItem[itemList.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = itemList.get(i);
		}

		return items;
	}

	@Override
	protected FileListDownloadProgress getInitialDownloadProgress() {
		return null;
	}

	@Override
	protected void onOperationSuccess() {}

	@Override
	protected void onOperationFailure() {}

}
