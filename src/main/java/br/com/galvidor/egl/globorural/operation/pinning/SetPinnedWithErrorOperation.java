/*
 * Marks a filtered collection PINNED_WITH_ERROR and persists it, skipping the write when that
 * state is already set.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

public class SetPinnedWithErrorOperation extends Operation<OperationProgress> {
  private final FilteredCollection _collection;
  private final String _collectionId;

  public SetPinnedWithErrorOperation(FilteredCollection collection) {
    super(true);
    _collection = collection;
    _collectionId = collection.getId();
  }

  @Override public String getThreadDescription() {
    return _collectionId;
  }

  @Override protected void doWork() throws Throwable {
    // Any other state, PINNED included, is overwritten. A repeat run only checks the state and
    // returns.
    if (!_collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
      DpsLog.v(DpsLogCategory.PINNING, "Setting flag %s on Collection %s", FilteredCollection.PinState.PINNED_WITH_ERROR, _collectionId);
      _collection.setPinState(_key, this, FilteredCollection.PinState.PINNED_WITH_ERROR);
      // From this persisted state, the in-progress step of PinCollectionOperationList applies
      // again.
      _collection.persist();
    }
  }
}
