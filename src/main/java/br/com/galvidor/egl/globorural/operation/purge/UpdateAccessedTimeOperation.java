/*
 * Sets a new last-accessed time on any Purgeable and saves it. The operation is state-changing
 * like the purge operations, but it does not set their cancelable flag. The timestamp is stored
 * exactly as given.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.operation.Operation;

public class UpdateAccessedTimeOperation extends Operation<Void>
{
	private final Purgeable _purgeable;
	private final long _lastAccessedTime;
	
	public UpdateAccessedTimeOperation(Purgeable purgeable, long lastAccessedTime)
	{
		super(true);
		_purgeable = purgeable;
		_lastAccessedTime = lastAccessedTime;
	}
	
	@Override
	public void doWork() throws Throwable
	{
		DpsLog.d(DpsLogCategory.FILE_PURGE, "Updating last accessed time of %s to time %d, %s", _purgeable.getClass().getSimpleName(), _lastAccessedTime, _purgeable.getId());
		// _key is passed with the time, as with the purge operations' state changes.
		_purgeable.setLastAccessedTime(_key, _lastAccessedTime);
		// Persisting right after the set makes the new time outlast this object.
		_purgeable.persist();
	}

	@Override
	public String getThreadDescription()
	{
		return _purgeable.getId();
	}
}
