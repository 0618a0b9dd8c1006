/*
 * Fetches one page after another until the collection's leading chunk reports complete, and fails
 * with the page load's own error if a load fails. The operation is marked cancelable and pausable,
 * and it checks for interruption before each page.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.collection.CollectionLoadMoreElementsOperation;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

public class PinCollectionPagedChunksOperation extends Operation<OperationProgress> {
  private final Collection _collection;
  private final String _collectionId;

  public PinCollectionPagedChunksOperation(Collection collection) {
    super(false);
    _isCancelable = true;
    _isPausable = true;
    _collection = collection;
    _collectionId = collection.getId();
  }

  @Override public String getThreadDescription() {
    return _collectionId;
  }

  @Override protected void doWork() throws Throwable {
    ISignalingPagedChunk chunk = _collection.getLeadingChunk();
    // If the chunk is already complete, the loop ends at once and only the finishing line is
    // logged.
    while (!chunk.isComplete()) {
      checkForInterruption();
      DpsLog.v(DpsLogCategory.PINNING, "Chunk size %d/%d. Fetching the next page of collection %s", chunk.currentSize(), chunk.totalSize(), _collectionId);
      CollectionLoadMoreElementsOperation operation = _collection.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT);
      operation.waitForCompletion();

      // A failed load rethrows its throwable, or throws a generic exception naming the collection
      // if no throwable was recorded.
      if (operation.getState() == OperationState.FAILED) {
        Throwable e = operation.getThrowable();
        if (e == null) {
          throw new Exception("Failed to fetch the next page of collection " + _collectionId);
        } else {
          throw e;
        }
      }

      // The leading chunk is read again on each round rather than reused, so the loop tests
      // whichever chunk the collection now leads with.
      chunk = _collection.getLeadingChunk();
    }
    DpsLog.v(DpsLogCategory.PINNING, "Chunk size %d/%d. Finished fetching pages for collection %s", chunk.currentSize(), chunk.totalSize(), _collectionId);
  }
}
