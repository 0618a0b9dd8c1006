/*
 * Deletes a FilteredCollection's temporary and final directories. While the delete runs, the
 * download state is PURGE_IN_PROGRESS; it becomes NOTHING on success and DOWNLOAD_INITIATED when
 * an Exception escapes, and each change is persisted. _fileUtils is set only by the injector, so
 * it must be injected before doWork is called.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

public class CollectionPurgeOperation extends AbstractPurgeOperation
{
	private final FilteredCollection _collection;
	private long _bytesPurged = 0;
	
	@Inject FileUtils _fileUtils;
	
	public CollectionPurgeOperation(final FilteredCollection collection)
	{
		super(true);
		_collection = collection;
	}

	@Override
	Purgeable getPurgeable()
	{
		return _collection;
	}

	@Override
	public void doWork() throws Throwable
	{
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Beginning purge of collection %s", _collection.getId());
		checkForInterruption();

		// The state is saved before any file is deleted, so a crash partway through leaves the
		// collection recorded as mid-purge rather than still downloaded.
		_collection.setDownloaded(_key, FilteredCollection.DownloadPart.PURGE_IN_PROGRESS);
		_collection.persist();
		
		try
		{
			// Delete the temp directory, if it exists
			File tempRoot = _collection.getTempRoot();
			if (tempRoot != null && tempRoot.exists())
			{
				// This is a plain assignment because it is the first contribution; if the temp
				// directory is absent the count stays 0. Example: recursiveDelete returns 100 for
				// temp and 400 for root, giving 500.
				_bytesPurged = _fileUtils.recursiveDelete(tempRoot, null);
			}
			// Checked between the two deletes so a cancel can stop before the main directory is
			// touched; an Exception thrown here is caught below.
			checkForInterruption();
			
			// Delete the actual directory, if it exists
			File destRoot = _collection.getRoot();
			if (destRoot != null && destRoot.exists())
			{
				_bytesPurged += _fileUtils.recursiveDelete(destRoot, null);
			}
			
			_collection.setDownloaded(_key, FilteredCollection.DownloadPart.NOTHING);
		}
		catch (Exception e)
		{
			// Assume we failed or were interrupted - indicate this by setting Download Initiated
			_collection.setDownloaded(_key, FilteredCollection.DownloadPart.DOWNLOAD_INITIATED);
			// Only Exception subclasses are caught. Any other Throwable skips the state reset but
			// still reaches the persist in finally.
			throw e;
		}
		finally
		{
			// Runs on every path, so whichever state was set last is saved.
			_collection.persist();
		}
		
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Completed purge of collection %s", _collection.getId());
	}

	@Override
	public boolean cancel()
	{
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Canceling purge of collection %s", _collection.getId());
		return super.cancel();
	}
	
	@Override
	long getBytesPurged()
	{
		return _bytesPurged;
	}

	@Override
	public String getThreadDescription()
	{
		// The collection id labels the thread this operation runs on.
		return _collection.getId();
	}
}
