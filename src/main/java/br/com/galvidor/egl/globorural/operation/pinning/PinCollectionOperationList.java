/*
 * Pins one filtered collection by returning an ordered list of steps. The steps are: clear the pin
 * flags of other pinned versions of the same entity, move this collection to an in-progress pin
 * state, fetch all its pages, download its elements, mark it pinned, and finally unpin those other
 * versions. Each of this collection's own steps checks the pin state in needsToPerformOperation,
 * so which steps apply depends on the state that earlier steps have written. Failures of the two
 * download steps go through onFailure, which can set the collection to PINNED_WITH_ERROR.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PinCollectionOperationList extends OperationList {
  @Inject OperationFactory _operationFactory;
  @Inject PinUtils _pinUtils;
  @Inject PinManager _pinManager;
  @Inject DatabaseUtils _databaseUtils;

  private final CollectionElement _collectionElement;
  private final FilteredCollection _collection;
  private final boolean _isSilent;
  /**
   * Loaded lazily by priorPinnedVersions and then kept for the life of this instance.
   */
  private List<FilteredCollection> _priorPinnedVersions;

  public PinCollectionOperationList(CollectionElement collectionElement, FilteredCollection collection, boolean isSilent) {
    _collectionElement = collectionElement;
    _collection = collection;
    _isSilent = isSilent;
  }

  public Collection getCollection() {
    return _collection;
  }

  @Override public String getThreadDescription() {
    return _collection.getName();
  }

  /**
   * Fetches the other versions that share this collection's entity id, excluding this collection's
   * own id, then drops those whose pin state is NONE. The result is cached on the first call.
   * Because of that, the clear and unpin steps both act on the same versions, even after clearing
   * has changed their flags.
   */
  private List<FilteredCollection> priorPinnedVersions() {
    if (_priorPinnedVersions == null) {
      _priorPinnedVersions = _databaseUtils.getOtherVersionFilteredCollections(_collection.getEntityId(), _collection.getId());
      Iterator<FilteredCollection> collectionIter = _priorPinnedVersions.iterator();
      while (collectionIter.hasNext()) {
        FilteredCollection collection = collectionIter.next();
        if (collection.isPinStateSet(FilteredCollection.PinState.NONE)) {
          // Iterator.remove lets the list be trimmed while it is walked, without a
          // ConcurrentModificationException.
          collectionIter.remove();
        }
      }
    }

    return _priorPinnedVersions;
  }

  // Clears the pin flags on every other pinned version of this collection.
  private List<OperationListItem> clearPinFlagsOnPriorVersions() {
    List<OperationListItem> ops = new ArrayList<OperationList.OperationListItem>();
    for (final FilteredCollection priorVersion : priorPinnedVersions()) {
      ops.add(new OperationListItem() {
        @Override public boolean needsToPerformOperation() {
          return true;
        }

        @Override public Operation<OperationProgress> submitOperation() throws Exception {
          Operation op = priorVersion.getOrCreateClearPinFlagsOperation();
          op.resume();
          return op;
        }

        // Left empty, so a failed clear on a prior version does not reach this list's onFailure
        // and cannot mark this collection pinned with error.
        @Override public void onFailure(Operation operation) throws Exception {
          // Nothing
        }
      });
    }

    return ops;
  }

  // Unpins every other version of this collection that had a pin state set.
  private List<OperationListItem> unpinPriorVersions() {
    List<OperationListItem> ops = new ArrayList<OperationList.OperationListItem>();
    for (final FilteredCollection priorVersion : priorPinnedVersions()) {
      ops.add(new OperationListItem() {
        @Override public boolean needsToPerformOperation() {
          // Always true, as for the clear step: the clear step has set these versions to NONE.
          return true;
        }

        @Override public Operation<OperationProgress> submitOperation() throws Exception {
          return _pinManager.unpinCollection(priorVersion);
        }

        @Override public void onFailure(Operation operation) throws Exception {
          // Nothing
        }
      });
    }

    return ops;
  }

  @Override protected OperationListItem[] getItems() {
    OperationListItem setPinInProgress = new OperationListItem() {
      @Override public boolean needsToPerformOperation() {
        // Applies from NONE or PINNED_WITH_ERROR, so an earlier failed pin can be tried again. A
        // collection already in progress skips straight to the download steps, and a PINNED one
        // matches none of its own four steps.
        return _collection.isPinStateSet(FilteredCollection.PinState.NONE) ||
            _collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR);
      }

      @Override public Operation<OperationProgress> submitOperation() throws Exception {
        Operation op = _collection.getOrCreateSetPinInProgressOperation(_isSilent);
        op.resume();
        return op;
      }
    };
    OperationListItem downloadCollectionPagedChunks = new OperationListItem() {
      @Override public boolean needsToPerformOperation() {
        // True in either in-progress variant, silent or not, which are the two states
        // SetPinInProgressOperation can write.
        return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS) ||
            _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS_SILENT);
      }

      @Override public Operation<OperationProgress> submitOperation() throws Exception {
        Operation op = _collection.getOrCreatePinPagedChunksOperation();
        op.resume();
        return op;
      }

      @Override public void onFailure(Operation operation) throws Exception {
        PinCollectionOperationList.this.onFailure(operation);
      }
    };
    OperationListItem downloadCollectionElements = new OperationListItem() {
      @Override public boolean needsToPerformOperation() {
        return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS) ||
            _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS_SILENT);
      }

      @Override public Operation<OperationProgress> submitOperation() throws Exception {
        // Uses the element this list was built with together with the collection. This step calls
        // start, while the state steps call resume.
        Operation op = _operationFactory.createCollectionElementsDownloadOperationBucket(_collectionElement, _collection);
        op.start();
        return op;
      }

      @Override public void onFailure(Operation operation) throws Exception {
        PinCollectionOperationList.this.onFailure(operation);
      }
    };
    OperationListItem setPinned = new OperationListItem() {
      @Override public boolean needsToPerformOperation() {
        return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS) ||
            _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS_SILENT);
      }

      @Override public Operation<OperationProgress> submitOperation() throws Exception {
        Operation op = _collection.getOrCreateSetPinnedOperation();
        op.resume();
        return op;
      }
    };

    // Clearing prior versions comes first and unpinning them comes last, around this collection's
    // own steps. Example: if prior version A is pinned and prior version B has state NONE, only A
    // is kept. The array is then clear A, set in progress, pages, elements, set pinned, unpin A:
    // six items.
    List<OperationListItem> operationListItems = clearPinFlagsOnPriorVersions();
    operationListItems.add(setPinInProgress);
    operationListItems.add(downloadCollectionPagedChunks);
    operationListItems.add(downloadCollectionElements);
    operationListItems.add(setPinned);
    operationListItems.addAll(unpinPriorVersions());

    return operationListItems.toArray(new OperationListItem[operationListItems.size()]);
  }

  /**
   * Acts only when the failed operation's throwable is a DistributionException that PinUtils
   * judges not recoverable. Any other throwable, a null one, or a recoverable one leaves the pin
   * state as it is. The state change is waited on, so it has finished before this method returns.
   */
  private void onFailure(Operation operation) throws Exception {
    Throwable throwable = operation.getThrowable();
    if (throwable instanceof DistributionException) {
      DistributionException exception = (DistributionException) throwable;
      if (!_pinUtils.isRecoverableException(exception)) {
        // If the error isn't recoverable, mark the collection as pinned with error
        Operation setOperation = _collection.getOrCreateSetPinnedWithErrorOperation();
        setOperation.start();
        setOperation.waitForCompletion();
      }
    }
  }
}
