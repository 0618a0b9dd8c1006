/*
 * Resets a collection's pin state to NONE and saves it, as one step run by the operation
 * framework. The collection's id is read once in the constructor and is used both in the log
 * message and as the thread description.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

public class ClearPinFlagsOperation extends Operation<OperationProgress>
{
	
	private final String _collectionId;
	private final FilteredCollection _collection;

	public ClearPinFlagsOperation(FilteredCollection collection)
	{
		super(true);
		
		_collection = collection;
		_collectionId = collection.getId();
	}
	
	@Override
	protected void doWork() throws Throwable
	{
		DpsLog.v(DpsLogCategory.PINNING, "Clearing pin state on Collection %s", _collectionId);
		// The state is changed before persist is called, so the saved record holds NONE.
		_collection.setPinState(_key, this, FilteredCollection.PinState.NONE);
		_collection.persist();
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
