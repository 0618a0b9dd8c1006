/*
 * Marks a filtered collection PINNED and persists the change, doing nothing if it is already
 * PINNED.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

public class SetPinnedOperation extends Operation<OperationProgress> {
  private final FilteredCollection _collection;
  private final String _collectionId;

  public SetPinnedOperation(FilteredCollection collection) {
    super(true);
    _collection = collection;
    _collectionId = collection.getId();
  }

  @Override public String getThreadDescription() {
    return _collectionId;
  }

  @Override protected void doWork() throws Throwable {
    // The guard skips both the log and the persist when the state is already PINNED, so running
    // this twice writes only once. Any other state, whether in progress or with error, is
    // overwritten.
    if (!_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
      DpsLog.v(DpsLogCategory.PINNING, "Setting flag %s on Collection %s", FilteredCollection.PinState.PINNED, _collectionId);
      _collection.setPinState(_key, this, FilteredCollection.PinState.PINNED);
      _collection.persist();
    }
  }
}
