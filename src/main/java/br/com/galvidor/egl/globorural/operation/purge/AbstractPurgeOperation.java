/*
 * Base for operations that delete a Purgeable's files on disk: each subclass reports which
 * Purgeable it removes and how many bytes it freed, and every instance is made cancelable.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

public abstract class AbstractPurgeOperation extends Operation<OperationProgress>
{
	protected AbstractPurgeOperation(final boolean isStateChanging)
	{
		super(isStateChanging);
		
		// Purge operations can be canceled
		_isCancelable = true;		
	}

	/**
	 * Package-private, so only subclasses in this package can supply purge results.
	 */
	abstract long getBytesPurged();
	abstract Purgeable getPurgeable();
}
