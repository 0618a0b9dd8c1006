package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.download.CollectionDownloadManager;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;
import br.com.galvidor.egl.globorural.utils.ExceptionUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Requests a download for every article in the collection and then blocks until each of those
 * download operations is done. Progress counts finished downloads.
 */
public class PinCollectionArticlesOperation extends Operation<OperationProgress>
{
	
	/**
	 * Maps each download operation to its article. The removal handler reads and removes entries
	 * from other threads, so the map is concurrent.
	 */
	private final Map<Operation, Article> _pendingDownloadOperations = new ConcurrentHashMap<Operation, Article>();

	/**
	 * Created in doWork after every download is queued and before any handler is attached, so the
	 * handler never sees it null. It is volatile because dispatching threads read it.
	 */
	private volatile CountDownLatch _latch = null;

	private final String _collectionId;

	private final FilteredCollection _collection;

	private final CollectionDownloadManager _downloadManager;

	@Inject 
	PurgeManager _purgeManager;

	@Inject 
	ExceptionUtils _exceptionUtils;

	@Inject 
	PinUtils _pinUtils;
	
	private PinOperationProgress _pinProgress = null;
	
	/**
	 * Also serves as the monitor for failure handling, so purge and the failed state are decided
	 * one failure at a time.
	 */
	private AtomicBoolean _aborted = new AtomicBoolean(false);

	public PinCollectionArticlesOperation(CollectionElement element, FilteredCollection collection, SignalFactory signalFactory)
	{
		super(false);
		
		_isCancelable = true;
		_isPausable = true;
		
		_collection = collection;
		_collectionId = _collection.getId();
			
		CollectionScrollPositionManager manager = null;

		// A null element means no scroll position manager is created.
		if (element != null){
			manager = new CollectionScrollPositionManager(
					element, collection, CollectionScrollPositionManager.ScrollPositionManagerMode.PINNING, 
					signalFactory, false);
		}
			
		_downloadManager = 
			new CollectionDownloadManager(_collection, false, manager, signalFactory);
	}

	@Override
	protected void doWork() throws Throwable
	{
		List<ISignalingPagedChunk<CollectionElement>> chunks = _collection.getChunks().getChunks();
		
		// The chunks list is the blocker key. The same object must be passed to
		// removeDownloadBlocker once every request is queued and watched.
		_downloadManager.addDownloadBlocker(chunks, false);
		
		// Iterate through the collection and request downloads for every article we find.
		
		for(ISignalingPagedChunk<CollectionElement> chunk : chunks)
		{
			List<CollectionElement> collectionElements = chunk.getElementsClone();
			
			// Only viewable elements advance the index, starting from -1. For viewable, hidden,
			// viewable the indexes are 0, 0, 1. A hidden element before any viewable one gets -1.
			int index = -1;
			for(CollectionElement element : collectionElements)
			{
				// Checked for each element so that cancel or pause takes effect partway through
				// the scan.
				checkForInterruption();
								
				if(element.isViewable())
				{
					index++;
				}

				ContentElement contentElement = element.getContentElement();

				if(contentElement instanceof Article)
				{
					Article article = (Article) contentElement;
					_purgeManager.registerPurgeBlocker(article, _collection, true);
					Operation operation = _downloadManager.requestArticleDownload(_collection, element, article, index, true);
					// If the manager returns the same operation twice, the map keeps one entry
					// with the later article, and the latch counts it once.
					_pendingDownloadOperations.put(operation, article);
				}
			}
		}
		
		checkForInterruption();
		
		// With no articles the count is 0 and await returns at once.
		_latch = new CountDownLatch(_pendingDownloadOperations.size());
		_pinProgress = new PinOperationProgress(_pendingDownloadOperations.size());

		updateProgress(_pinProgress);
		
		// Attach a new handler for active Operations removal events. When the operations have all completed
		// via success, cancel or failure, we know that either the state is complete or that we've been canceled.
		
		for(Operation operation : _pendingDownloadOperations.keySet())
		{
			operation.getRemovedSignal().add(_downloadOperationRemovedHandler);
			_downloadOperationRemovedHandler.onDispatch(operation); // Make sure any Operations that completed before the handler was added are noticed.
		}

		_downloadManager.removeDownloadBlocker(chunks);
		
		// Blocks until every watched operation is done, whatever its final state.
		_latch.await();         

		// Releases the download manager and its scroll position manager.
		_downloadManager.purgeAndDestroy();
	}

	/**
	 * Runs on each removal signal, and once directly for each operation after it is attached.
	 */
	private final Signal.Handler<Operation<OperationProgress>> _downloadOperationRemovedHandler = new Signal.Handler<Operation<OperationProgress>>()
	{
		@Override
		public void onDispatch(Operation<OperationProgress> operation)
		{
			OperationState state = operation.getState();
			
			switch(state)
			{
				case FAILED:
				{
					Throwable t = operation.getThrowable();
					
					if(t instanceof IOException)
					{
						t = _exceptionUtils.convertIOException((IOException) t);
					}
					
					synchronized(_aborted)
					{
						// Only a recoverable distribution error purges all downloads, and
						// getAndSet makes that happen once. Any failure marks this operation
						// failed, and the first cause is kept.
						if((t instanceof DistributionException) && 
							_pinUtils.isRecoverableException((DistributionException) t)) 
						{
							// If a recoverable error was reported and we're not already aborting,
							// purge the downloads.
							if(!_aborted.getAndSet(true)) 
							{
								_downloadManager.purgeAndDestroy();
							}
						}

						if (getState() != OperationState.FAILED) 
						{
							// If we're not already failed, set the failed state and cause.
							setState(OperationState.FAILED, t);
						}
					}
				}
				
				// FAILED falls through to this logging, and all listed states then fall into the
				// empty default.
				case COMPLETED:
				case CANCELLED:
				case ACTIVE:
				case PAUSED:
				{
					Article article = _pendingDownloadOperations.get(operation);
					DpsLog.v(DpsLogCategory.PINNING, "Status of pin Operation changed to %s for Article %s", 
							state, article == null ? null : article.getId());
				}
				default:
			}
			
			// ACTIVE and PAUSED dispatches only log. A done operation is removed and counted down
			// once here: only the dispatch that removes it counts it, as both the removal signal
			// and the direct call may see it done.
			if(operation.isDone() && _pendingDownloadOperations.remove(operation) != null) 
			{
			    _latch.countDown();
				
				if(operation.getState() == OperationState.COMPLETED)
				{
					// The value counts every done operation, including failed or cancelled ones,
					// but it is published only on a completion. With 5 downloads, 1 failed and 1
					// completed, the count is 3 and progress shows 2.
					_pinProgress.setCurrentProgress(_pinProgress.getMaxProgress()-_latch.getCount());
					updateProgress(_pinProgress);
				}
			}
		}
	};

	@Override
	public boolean cancel()
	{
		boolean success = super.cancel();
		
		// Cancel our pending downloads along with this operation.
		
		if(success) 
		{
			// Downloads are purged only if this operation accepted the cancel.
			_downloadManager.purgeAndDestroy();    	
		}
		
		return success;
	}
	
	@Override
	public boolean pause()
	{
		boolean success = super.pause();
		
		// Block our downloads while this operation is paused.
		
		if(success) 
		{
			// This operation is the blocker key, and resume removes the same key.
			_downloadManager.addDownloadBlocker(this, false);    	
		}
		
		return success;
	}

	@Override
	public boolean resume()
	{
		boolean success = super.resume();
		
		// Unblock our downloads now that this operation is running again.
		
		if(success) 
		{
			_downloadManager.removeDownloadBlocker(this);
		}
		
		return success;
	}

	/* (non-Javadoc)
	 * @see br.com.galvidor.egl.globorural.operation.Operation#getThreadDescription()
	 */
	@Override
	public String getThreadDescription()
	{
		return _collectionId;
	}
}
