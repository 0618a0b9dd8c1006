/*
 * Builds one operation-list item for each dynamic banner found in a collection, so that the
 * banners can be brought up to date. getItems walks every loaded chunk of the collection and every
 * element in each chunk, and keeps only elements whose content is a DynamicBanner. For each
 * banner, the item's needsToPerformOperation uses the install state, the manifest and the shared
 * resources to decide whether work is needed. Its submitOperation starts an update-and-download
 * operation for that banner. Both injected fields are read inside the items, so they must be
 * filled before the items are used.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;
import br.com.galvidor.egl.globorural.utils.SharedResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PinCollectionDynamicBannersOperationList extends OperationList {
  @Inject OperationFactory _operationFactory;
  @Inject SharedResourceUtils _sharedResourceUtils;

  private final Collection _collection;

  public PinCollectionDynamicBannersOperationList(Collection collection) {
    _collection = collection;
  }

  @Override public String getThreadDescription() {
    return _collection.getId();
  }

  @Override protected OperationListItem[] getItems() {
    List<OperationListItem> itemList = new ArrayList<OperationListItem>();
    List<ISignalingPagedChunk> chunks = _collection.getChunks().getChunks();
    for (ISignalingPagedChunk chunk : chunks) {
      // Elements are read through getElementsClone rather than the chunk's own getter. Both banner
      // and collectionElement are final because the anonymous item captures them.
      List<CollectionElement> collectionElements = chunk.getElementsClone();
      for (final CollectionElement collectionElement : collectionElements) {
        ContentElement contentElement = collectionElement.getContentElement();
        if (contentElement instanceof DynamicBanner) {
          final DynamicBanner banner = (DynamicBanner) contentElement;

          itemList.add(new OperationListItem() {
            // A banner that is not installed always needs work. An installed banner needs work if
            // its manifest should be updated. If not, it still needs work when any shared resource
            // in its manifest has a latest version that is not installed, and the loop stops at
            // the first such resource.
            @Override public boolean needsToPerformOperation() {
              boolean needsToUpdate = true;
              if (banner.isInstalled()) {
                needsToUpdate = _sharedResourceUtils.shouldUpdateManifestJson(banner);
                if (!needsToUpdate) {
                  java.util.Collection<DynamicContentSharedResource> sharedResources = banner.getManifestJson().sharedResourcesMap.values();
                  for (DynamicContentSharedResource sharedResourceJoin : sharedResources) {
                    UnversionedReference<SharedResource> sharedResourceRef = sharedResourceJoin.getSharedResource();
                    SharedResource sharedResource = sharedResourceRef.getLatest();
                    if (!sharedResource.isInstalled()) {
                      needsToUpdate = true;
                      break;
                    }
                  }
                }
              }
              return needsToUpdate;
            }

            @Override public Operation<OperationProgress> submitOperation() throws Exception {
              // The last argument is passed as false, and the operation is started before it is
              // returned.
              Operation op = _operationFactory.createDynamicContentUpdateAndDownloadOperationList(_collection, collectionElement, banner, false);
              op.start();
              return op;
            }
          });
        }
      }
    }

    // Copies the list into an array of the same size, keeping the order in which banners were
    // found. A collection with no chunks or no banners yields an empty array.
    OperationListItem[] items = new OperationListItem[itemList.size()];
    for (int i = 0; i < items.length; i++) {
      items[i] = itemList.get(i);
    }

    return items;
  }
}
