/*
 * Deletes a DynamicContent's temp and final directories. The download state is set to
 * PURGE_IN_PROGRESS first, then NOTHING on success or DOWNLOAD_INITIATED when an Exception
 * escapes, and the content is persisted around each step. Unlike the other purge operations, each
 * setDownloaded call also passes this operation. _fileUtils must be injected before doWork runs.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

public class DynamicContentPurgeOperation extends AbstractPurgeOperation
{
	private final DynamicContent _dynamicContent;
	private long _bytesPurged = 0;
	
	@Inject FileUtils _fileUtils;
	
	public DynamicContentPurgeOperation(final DynamicContent dynamicContent)
	{
		super(true);
		_dynamicContent = dynamicContent;
	}

	@Override
	Purgeable getPurgeable()
	{
		return _dynamicContent;
	}

	@Override
	public void doWork() throws Throwable
	{
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Beginning purge of %s: %s", _dynamicContent.getClass().getSimpleName(), _dynamicContent.getId());
		checkForInterruption();

		// This operation is passed along with _key on every state change. The state is saved
		// before deleting, so an interrupted run is recorded as mid-purge.
		_dynamicContent.setDownloaded(_key, this, DynamicContent.DownloadPart.PURGE_IN_PROGRESS);
		_dynamicContent.persist();
		
		try
		{
			// Delete the temp directory, if it exists
			File tempRoot = _dynamicContent.getTempRoot();
			if (tempRoot != null && tempRoot.exists())
			{
				// This assignment starts the total; an absent temp directory leaves it at 0.
				// Example: 250 from temp plus 750 from root gives 1000.
				_bytesPurged = _fileUtils.recursiveDelete(tempRoot, null);
			}
			// A cancel noticed here stops the work before the main directory is deleted; an
			// Exception thrown here goes to the catch.
			checkForInterruption();
			
			// Delete the actual directory, if it exists
			File destRoot = _dynamicContent.getRoot();
			if (destRoot != null && destRoot.exists())
			{
				_bytesPurged += _fileUtils.recursiveDelete(destRoot, null);
			}
			
			_dynamicContent.setDownloaded(_key, this, DynamicContent.DownloadPart.NOTHING);
		}
		catch (Exception e)
		{
			// Assume we failed or were interrupted - indicate this by setting Download Initiated
			_dynamicContent.setDownloaded(_key, this, DynamicContent.DownloadPart.DOWNLOAD_INITIATED);
			// Only Exception is caught, so any other Throwable keeps PURGE_IN_PROGRESS, which
			// finally still persists.
			throw e;
		}
		finally
		{
			// Saves the final state whether the delete succeeded or failed.
			_dynamicContent.persist();
		}
		
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Completed purge of %s: %s", _dynamicContent.getClass().getSimpleName(), _dynamicContent.getId());
	}

	@Override
	public boolean cancel()
	{
		// The content's class name is logged because this operation handles any DynamicContent
		// subtype.
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Canceling purge of %s: %s", _dynamicContent.getClass().getSimpleName(), _dynamicContent.getId());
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
		// The content id labels the thread this operation runs on.
		return _dynamicContent.getId();
	}
}
