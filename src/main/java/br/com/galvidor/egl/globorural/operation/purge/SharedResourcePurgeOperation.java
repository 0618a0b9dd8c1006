/*
 * Deletes a SharedResource's temporary and final directories from disk. The resource is marked
 * PURGE_IN_PROGRESS and persisted before deleting. On success it is marked NOTHING, and
 * DOWNLOAD_INITIATED if an Exception escapes, then persisted again in finally. The bytes deleted
 * accumulate in _bytesPurged, and _fileUtils must be injected before doWork is called.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

public class SharedResourcePurgeOperation extends AbstractPurgeOperation
{
	private final SharedResource _sharedResource;
	private long _bytesPurged = 0;
	
	@Inject FileUtils _fileUtils;
	
	public SharedResourcePurgeOperation(final SharedResource sharedResource)
	{
		super(true);
		_sharedResource = sharedResource;
	}

	@Override
	Purgeable getPurgeable()
	{
		return _sharedResource;
	}

	@Override
	public void doWork() throws Throwable
	{
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Beginning purge of shared resource %s", _sharedResource.getId());
		checkForInterruption();

		// Saving this state before deleting means an interrupted purge is never mistaken for a
		// complete download.
		_sharedResource.setDownloaded(_key, SharedResource.DownloadPart.PURGE_IN_PROGRESS);
		_sharedResource.persist();
		
		try
		{
			// Delete the temp directory, if it exists
			File tempRoot = _sharedResource.getTempRoot();
			if (tempRoot != null && tempRoot.exists())
			{
				// This assignment begins the total, which stays 0 when there is no temp directory.
				// Example: 30 from temp plus 70 from root gives 100.
				_bytesPurged = _fileUtils.recursiveDelete(tempRoot, null);
			}
			// A cancel can take effect here, between the deletes; an Exception thrown here
			// triggers the catch.
			checkForInterruption();
			
			// Delete the actual directory, if it exists
			File destRoot = _sharedResource.getRoot();
			if (destRoot != null && destRoot.exists())
			{
				_bytesPurged += _fileUtils.recursiveDelete(destRoot, null);
			}
			
			_sharedResource.setDownloaded(_key, SharedResource.DownloadPart.NOTHING);
		}
		catch (Exception e)
		{
			// Assume we failed or were interrupted - indicate this by setting Download Initiated
			_sharedResource.setDownloaded(_key, SharedResource.DownloadPart.DOWNLOAD_INITIATED);
			// Non-Exception Throwables bypass this reset, but finally still persists the last
			// state.
			throw e;
		}
		finally
		{
			// Persists on success and failure alike.
			_sharedResource.persist();
		}
		
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Completed purge of shared resource %s", _sharedResource.getId());
	}

	@Override
	public boolean cancel()
	{
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Canceling purge of shared resource %s", _sharedResource.getId());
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
		// The shared resource id labels the thread this operation runs on.
		return _sharedResource.getId();
	}
}
