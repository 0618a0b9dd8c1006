/*
 * Pins a collection's browse page by working out which background and thumbnail images it needs
 * and handing them to the file-list download logic of its superclass. doWork registers the
 * collection as a purge blocker and marks the download as initiated. It then builds a
 * DownloadRequest for the background image and for each visible element's thumbnail, and after
 * that defers to the superclass's doWork. startDownloads queues each stored request. An image
 * already present in Glide's disk cache is copied into the collection root and gets no request. On
 * success the collection is marked as having its browse page downloaded, and is persisted.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import android.util.SparseArray;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadTask;
import br.com.galvidor.egl.globorural.glide.DpsDiskLruCacheWrapper;
import br.com.galvidor.egl.globorural.glide.DpsGlideUrl;
import br.com.galvidor.egl.globorural.glide.DpsOriginalKey;
import br.com.galvidor.egl.globorural.glide.DpsSafeKeyGenerator;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.CardMatrix;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DistilledCardTemplate;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import com.bumptech.glide.signature.EmptySignature;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Queues the downloads required for the Collection's browse page with the download manager.
 */
public class PinCollectionBrowsePageOperation extends FileListDownloadOperation
{
	private final FilteredCollection _collection;
	private final DeviceUtils _deviceUtils;
	private final String _collectionId;
	/**
	 * doWork fills this list before it calls super.doWork, and startDownloads reads it. Each entry
	 * is one file to fetch into the collection's root.
	 */
	private final ArrayList<DownloadRequest> _downloadRequests = new ArrayList<DownloadRequest>();

	@Inject 
	DpsSafeKeyGenerator _safeKeyGenerator;

	@Inject 
	PurgeManager _purgeManager;
	
	/**
	 * The lock is static, so all instances share it, and directory creation for cache copies is
	 * serialised across concurrent pin operations.
	 */
	private static final Object DIRECTORY_LOCK = new Object();

	/**
	 * One pending file: the delivery URL, the temp and destination roots, the file name under
	 * those roots, and the entity the file belongs to.
	 */
	private class DownloadRequest
	{
		public String url;
		public File tempRoot;
		public File destRoot;
		public String fileName;
		public Entity entity;
	}
	
	public PinCollectionBrowsePageOperation(FilteredCollection collection, DownloadTaskProgressListener listener,
			DpsDownloadManager downloadManager, BackgroundExecutor backgroundExecutor, ThreadUtils threads,
			SettingsService settings, DeviceUtils deviceUtils) throws IOException
	{
		// The temp and final roots both come from the collection, so every file fetched by this
		// operation lands under that collection's directories.
		super(true, collection.getTempRoot(), collection.getRoot(), listener, downloadManager, threads, backgroundExecutor, settings);
		_collection = collection;
		_collectionId = _collection.getId();
		_deviceUtils = deviceUtils;
	}

	@Override
	protected Purgeable getPurgeable()
	{
		return _collection;
	}

	@Override
	protected void startDownloads() throws Exception
	{
		DpsLog.d(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Initializing download for browse page: %s", _collectionId);
				
		for (DownloadRequest downloadRequest : _downloadRequests)
		{
			DpsLog.v(DpsLogCategory.PINNING, "PinCollectionBrowsePageOperation: initiate download %s", downloadRequest.url);
			
			// Each request supplies its own URL, roots, file name and owning entity, and the
			// collection is passed alongside as well.
			prepareAndStartDownload(
					downloadRequest.url, 
					downloadRequest.tempRoot, 
					downloadRequest.destRoot, 
					downloadRequest.fileName, 
					null, 
					true, 
					downloadRequest.entity, 
					_collection, 
					true);
		}
	}

	@Override
	protected boolean shouldDownload(String file)
	{
		// Every file the superclass offers is accepted, because the filtering was already done
		// when doWork chose which requests to build.
		return true;
	}

	@Override
	public void doWork() throws Throwable
	{
		DpsLog.d(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Beginning download for browse page: %s", _collectionId);
			
			// Flag the Collection as one that has browse page assets under management.
			_purgeManager.registerPurgeBlocker(_collection, _collection, true);
			
			// The collection is marked as initiated and persisted before any request is built, so
			// the stored state shows a download under way even if the operation later fails.
			_collection.setDownloaded(_key, FilteredCollection.DownloadPart.DOWNLOAD_INITIATED);
			_collection.persist();
	
			Layout layout = _collection.getLayout();
			
			// A background is requested only when the layout uses one and the collection also has
			// an href for it; the layout flag alone is not enough.
			if (layout.useBackgroundImage() && _collection.getBackgroundHref() != null){
				
				String deliveryUrl = _settingsService.createDeliveryUrl(_collection.getId(), _collection.getBackgroundHref());
				DpsGlideUrl glideUrl = new DpsGlideUrl (_collection, null, deliveryUrl, null);
				// The same original key is used to look up Glide's disk cache and to derive the
				// file name. A cached copy and a fresh download therefore end up at the same path
				// under the root.
				DpsOriginalKey originalKey = new DpsOriginalKey (glideUrl.getCacheKey(), EmptySignature.obtain());
				String fileName = _safeKeyGenerator.getSafeKey(originalKey);
				
				//check if already downloaded
				if (!getImageFromGlide(originalKey, fileName)){
					DownloadRequest downloadRequest = new DownloadRequest();
						downloadRequest.entity = _collection;
						downloadRequest.url = deliveryUrl;
						downloadRequest.tempRoot = _collection.getTempRoot();
						downloadRequest.destRoot = _collection.getRoot();
						downloadRequest.fileName = fileName;
						
					_downloadRequests.add(downloadRequest);
				}	
				
			}
					
	
			// Make a map of distilled template objects, keyed by their index. 
			SparseArray<DistilledCardTemplate> distilledTemplateMap = new SparseArray<DistilledCardTemplate>();
			
			CardMatrix cardMatrix = _collection.getMatrix();
	
			//collect distilled object from collection loaded and add to map
			for(LayoutCardTemplate layoutCardTemplate : _collection.getLayout().getCardTemplates())
			{
				CardTemplate cardTemplate = layoutCardTemplate.getCardTemplate();
	
				// A template with no distilled form for this matrix and screen size is stored as
				// null, and a null later selects the default thumbnail href.
				if (cardTemplate.hasDistilled(cardMatrix, _deviceUtils.getUsableScreenDimensions()))
				{
					distilledTemplateMap.put(
							cardTemplate.getIndex(), 
							cardTemplate.getDistilled(cardMatrix, _deviceUtils.getUsableScreenDimensions()));
				}
				else
				{
					distilledTemplateMap.put(
							cardTemplate.getIndex(), 
							null);
				}
			}
			
			List<ISignalingPagedChunk<CollectionElement>> collectionChunks = _collection.getChunks().getChunks();
			
			for(ISignalingPagedChunk<CollectionElement> chunk : collectionChunks)
			{
				List<CollectionElement> collectionElements = chunk.getElementsClone();
				DistilledCardTemplate distilledCardTemplate = null;
				for(CollectionElement element : collectionElements)
				{
					checkForInterruption();
					
					String deliveryUrl;
					ContentElement contentElement = element.getContentElement();
					
					//avoid downloading images for articles that cannot be seen in browse page.
					if(contentElement instanceof Article && ((Article) contentElement).hideFromBrowsePage()) {
						continue;
					}
							
					// The lookup is by template index. A null, whether it was stored or the index
					// is absent from the map, falls through to the default href.
					distilledCardTemplate = distilledTemplateMap.get(element.getCardTemplate().getIndex());
	
					if (distilledCardTemplate != null)
					{
						// The sized href is chosen from the distilled image's width and height
						// together with the device's image-size percentage.
						deliveryUrl = _settingsService.createDeliveryUrl(contentElement.getId(), contentElement.getDynamicThumbnailHref().getHrefForSize(
								distilledCardTemplate.image.width, 
								distilledCardTemplate.image.height,
								_deviceUtils.getImageSizePercent()));
					}
					else
					{
						deliveryUrl = _settingsService.createDeliveryUrl(contentElement.getId(), contentElement.getDynamicThumbnailHref().getDefaultHref());
					}
					
					// Here the element is the keyed entity and the collection is the second
					// argument, whereas the background key passes the collection first and null
					// second.
					DpsGlideUrl glideUrl = new DpsGlideUrl (contentElement, _collection, deliveryUrl, null);
					DpsOriginalKey originalKey = new DpsOriginalKey (glideUrl.getCacheKey(), EmptySignature.obtain());
					String fileName = _safeKeyGenerator.getSafeKey(originalKey);
					
					//check if already downloaded
					if (!getImageFromGlide(originalKey, fileName)){
						DownloadRequest downloadRequest = new DownloadRequest();
							downloadRequest.entity = contentElement;
							downloadRequest.url = deliveryUrl;
							downloadRequest.tempRoot = _collection.getTempRoot();
							downloadRequest.destRoot = _collection.getRoot();
							downloadRequest.fileName = fileName;
							
						_downloadRequests.add(downloadRequest);
					}						
				}
			}
							
			// The superclass runs only after the request list for the background and every chunk
			// element has been built.
			super.doWork();
	}

	/**
	 * 
	 * Overrides for logging purposes.
	 * 
	 *
	 */
	
	@Override
	public boolean cancel()
	{
		DpsLog.d(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Cancelling download for browse page: %s", _collectionId);
		return super.cancel();
	}
	
	@Override
	public boolean pause()
	{
		DpsLog.d(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Pausing download for browse page: %s", _collectionId);
		return super.pause();
	}

	@Override
	public boolean resume()
	{
		DpsLog.d(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Resuming download for browse page: %s", _collectionId);
		return super.resume();
	}
	
	@Override
	protected void onOperationSuccess()
	{
		DpsLog.d(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Successful download for browse page: %s", _collectionId);

		// The flag is set before persist. A persist failure is logged and not rethrown, so the
		// flag stays set in memory even when saving fails.
		_collection.setDownloaded(_key, FilteredCollection.DownloadPart.BROWSE_PAGE);
		
		try
		{
			_collection.persist();
		}
		catch (SQLException e)
		{
			DpsLog.e(DpsLogCategory.PINNING, e, "Failed to persist Collection changes");
		}
	}

	@Override
	protected void onOperationFailure()
	{
		DpsLog.w(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "Failed download for browse page: %s", _collectionId);
	}

	@Override
	protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads)
	{
		return null;  // We have no visible progress meter for the browse page.
	}

	@Override
	public String getThreadDescription()
	{
		return _collectionId;
	}
	
	//check if the the image is in disk Glide cache already
	private boolean getImageFromGlide(DpsOriginalKey dpsOriginalKey, String fileName){
		
		// Returns true only when the image is found in Glide's disk cache and copied into the
		// collection root as fileName. An absent cache, a lookup error or a copy error each leave
		// false, so the caller queues a download instead.
		boolean result = false;
		File imageFile = null;
		try {
			if (DpsDiskLruCacheWrapper.get() != null)
				imageFile = DpsDiskLruCacheWrapper.get().get(dpsOriginalKey);
		} catch ( Exception e ) {
		}
	    
		if (imageFile != null)
		{
			//file exists on glide cache, copy it to collection root
					
	        try 
	        {
				File copyFile = new File(_collection.getRoot(), fileName);
				
				synchronized (DIRECTORY_LOCK)
				{
					// Only directory creation is done under the shared static lock; the copy that
					// follows runs outside it.
					copyFile.getParentFile().mkdirs();
				}
				
				Files.copy(imageFile, copyFile);
				// result is set only after the copy returns, so a copy that throws leaves it
				// false.
				result = true;
				DpsLog.v(DpsLogCategory.BROWSE_PAGE_DOWNLOAD, "PinCollectionBrowsePageOperation: retrieved from Glide %s", dpsOriginalKey);
	        }
	        catch (Exception ex)
	        {
	        }
		}
		
		return result;
	}
}
