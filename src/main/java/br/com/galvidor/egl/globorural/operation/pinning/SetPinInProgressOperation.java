/*
 * Moves a filtered collection into an in-progress pin state, silent or not, and persists it.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

public class SetPinInProgressOperation extends Operation<OperationProgress> {
  private final FilteredCollection _collection;
  private final String _collectionId;
  private final boolean _isSilent;

  public SetPinInProgressOperation(FilteredCollection collection, boolean isSilent) {
    super(true);
    _collection = collection;
    _collectionId = collection.getId();
    _isSilent = isSilent;
  }

  @Override public String getThreadDescription() {
    return _collectionId;
  }

  @Override protected void doWork() throws Throwable {
    // A collection that is already PINNED is left unchanged, so this never moves a finished pin
    // back to in progress. Any other state, including PINNED_WITH_ERROR, is replaced.
    if (!_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
      FilteredCollection.PinState pinState = _isSilent ? FilteredCollection.PinState.PIN_IN_PROGRESS_SILENT : FilteredCollection.PinState.PIN_IN_PROGRESS;
      DpsLog.v(DpsLogCategory.PINNING, "Setting flag %s on Collection %s", pinState, _collectionId);
      _collection.setPinState(_key, this, pinState);
      // Persisting after the change stores the new flag, and a skipped change writes nothing.
      _collection.persist();
    }
  }
}
