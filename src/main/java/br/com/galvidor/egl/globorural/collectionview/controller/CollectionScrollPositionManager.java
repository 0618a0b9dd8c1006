package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.ChunkElementsAddedData;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.CollectionScrollPosition;
import br.com.galvidor.egl.globorural.model.IChunkList;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.PropertyChange;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this class is to provide an interface to retrieve and modify a {@link CollectionScrollPosition} for an associated {@link Collection}.
 */
public class CollectionScrollPositionManager {

    /**
     * Static, so shared by every manager. When true, the next COLLECTION_FRAGMENT constructor that
     * would reset element positions skips the reset and clears the flag, so it applies to one
     * construction only.
     */
    public static boolean IS_ROTATING = false;
    
    /**
     * Enumeration used to set the manager to different modes to handle scroll position changes.
     */
    public enum ScrollPositionManagerMode {
        /**
         * Modifying scroll position by changes to the underlying chunks
         */
        COLLECTION_FRAGMENT,
        /**
         * Modifying scroll position by changes to pin content. A scroll position for the entire pin can be
         * derived by child changes to elements to a pin.
         */
        PINNING
    }

    private final CollectionElement _collectionElement;
    private final ScrollPositionManagerMode _managerMode;
    /**
     * Only ever replaced by a new object. The old reference is captured before each swap so that
     * listeners receive both the old and the new position.
     */
    private CollectionScrollPosition _scrollPosition = null;
    private final SignalFactory.SignalImpl<PropertyChange<CollectionScrollPositionManager>> _scrollChangedSignal;

    // Moves the elements-added listener to the new chunk when the chunk of the current scroll position is merged.
    private final Signal.Handler<PropertyChange<IChunkList>> _chunkMergedHandler = new Signal.Handler<PropertyChange<IChunkList>>() {
        @Override
        public void onDispatch(final PropertyChange<IChunkList> value) {
            final ISignalingPagedChunk oldChunk = (ISignalingPagedChunk) value.getOldValue();
            final ISignalingPagedChunk newChunk = (ISignalingPagedChunk) value.getNewValue();
            synchronized (CollectionScrollPositionManager.this) {
                final CollectionScrollPosition oldScrollPosition = _scrollPosition;
                // Listeners are rewired only when the merged chunk is the one the current position
                // points at. Merges of other chunks leave the listener in place.
                if(oldScrollPosition.getChunk() == oldChunk) {
                    oldScrollPosition.getChunk().getElementsAddedSignal().remove(_elementsAddedHandler);
                    newChunk.getElementsAddedSignal().add(_elementsAddedHandler);
                    // The position moves to the new chunk too, so onDestroy finds the handler there.
                    _scrollPosition = new CollectionScrollPosition(oldScrollPosition.getLeftIndex(), oldScrollPosition.getRightIndex(), oldScrollPosition.getFocusIndex(),
                            oldScrollPosition.getFocusEntityName(), newChunk, oldScrollPosition.getViewableElements());
                }
            }
        }
    };

    /**
     * Re-anchors the focus by name on the grown list. For example, with the focus at index 3 and
     * two elements added before it, the focus moves to index 5.
     */
    private final Signal.Handler<ChunkElementsAddedData> _elementsAddedHandler = new Signal.Handler<ChunkElementsAddedData>() {
        @Override
        public void onDispatch(final ChunkElementsAddedData value) {
            final CollectionScrollPosition oldScrollPosition;
            final CollectionScrollPosition newScrollPosition;
            synchronized (CollectionScrollPositionManager.this) {
                oldScrollPosition = _scrollPosition;
                // The copy gives the position its own list, so later additions to the chunk do not
                // change it.
                _scrollPosition = getUpdatedScrollPositionWithFocusEntityName(oldScrollPosition,
                        value.chunk, new ArrayList<>(value.chunk.getViewableElements()));
                newScrollPosition = _scrollPosition;
            }
            DpsLog.d(DpsLogCategory.VIEW_CONTROLLER, "Elements added to the chunk. Updating scroll position from %s <<< TO >>> %s.", oldScrollPosition, newScrollPosition);
            // Listeners are dispatched outside the lock, so they can call back into the manager.
            _scrollChangedSignal.dispatch(new PropertyChange<>(CollectionScrollPositionManager.this, "scrollPosition", oldScrollPosition, newScrollPosition,
                    new NavigationController.ScrollDescriptor(CollectionScrollPositionManager.this, false)));
        }
    };

    /**
     * Registered only in PINNING mode. It adopts the positions that the collection element
     * publishes instead of computing them.
     */
    private final Signal.Handler<List<PropertyChange<CollectionElement>>> _scrollPositionChangeHandler = new Signal.Handler<List<PropertyChange<CollectionElement>>>() {
        @Override
        public void onDispatch(List<PropertyChange<CollectionElement>> changes) {
            for (PropertyChange<CollectionElement> elementPropertyChange : changes) {
                // Look for collection element scroll position change events
                if (!"scrollPosition".equals(elementPropertyChange.getPropertyName()))
                    continue;

                // The new value should be a CollectionScrollPosition
                final CollectionScrollPosition newPosition = (CollectionScrollPosition) elementPropertyChange.getNewValue();

                // Don't update if we don't have viewable elements set
                if(newPosition.getViewableElements() == null) {
                    break;
                }

                final CollectionScrollPosition oldPosition;
                synchronized (CollectionScrollPositionManager.this) {
                    oldPosition = _scrollPosition;
                    _scrollPosition = newPosition;
                }

                _scrollChangedSignal.dispatch(new PropertyChange<>(CollectionScrollPositionManager.this,
                        "scrollPosition",
                        oldPosition, newPosition,
                new NavigationController.ScrollDescriptor(CollectionScrollPositionManager.this, false)));
            }
        }
    };

    /**
     * @param isDirectOpenTo when the collection is opened directly, the saved scroll position is kept
     * even if the collection opens to the content view.
     */
    public CollectionScrollPositionManager(final CollectionElement collectionElement, final Collection collection,
                                           final ScrollPositionManagerMode managerMode, SignalFactory signalFactory, boolean isDirectOpenTo) {
        _collectionElement = collectionElement;
        _managerMode = managerMode;

        // Set up a signal that will get dispatched whenever the underlying scroll position is changed.
        _scrollChangedSignal = signalFactory.createSignal();

        // onDestroy removes this handler.
        IChunkList chunks = collection.getChunks();
        chunks.getChunkMergedSignal().add(_chunkMergedHandler);

        String initialFocusEntityName;
        // A saved position of any other type, or none at all, counts as having no focus name. The
        // manager then falls back to the leading chunk.
        if(_collectionElement.getScrollPosition() instanceof CollectionScrollPosition) {
            initialFocusEntityName = ((CollectionScrollPosition)_collectionElement.getScrollPosition()).getFocusEntityName();
        }
        else {
            initialFocusEntityName = null;
        }

        // Only applies to the collection fragment when the reading position is reset or there is no parent collection.
        if (ScrollPositionManagerMode.COLLECTION_FRAGMENT == managerMode &&
            (Collection.ReadingPosition.RESET.equals(collection.getReadingPosition()) || _collectionElement.getCollection() == null) )
        {
            // While rotating, the saved element positions are kept and the flag is consumed.
            if (!IS_ROTATING) {
                // We want to set the focusIndex to 0 so when the page view is initialized it will be pointed at the first page.
                for(ISignalingPagedChunk originalChunk : chunks.getChunks()) {
                    for(CollectionElement element : originalChunk.getElementsClone())
                    {
                        element.resetScrollPosition();
                    }
                }
            } else {
                IS_ROTATING = false;
            }
            
            if(collectionElement.isTopLevelCollection() == false && collection != null && collection.getOpenTo() == Collection.OpenTo.CONTENT_VIEW && isDirectOpenTo == false)
            {
                // Resetting the initial focus entity name skips the loop that
                // looks for the appropriate scroll position
                initialFocusEntityName = null;
            }
        }

        ISignalingPagedChunk pointeeChunk = null;
        ArrayList<CollectionElement> newViewableElements = null;
        int newFocusIndex = 0;

        String newFocusElementName = initialFocusEntityName;

        // Set the scroll position so that we're pointed at the first element of the CollectionElement's
        // chunk that contains the elementName
        if(initialFocusEntityName != null) {
            // Chunks are searched in order and the search stops at the first match. If a name
            // appears more than once, the earliest chunk and the lowest index win.
            for (final ISignalingPagedChunk chunk : chunks.getChunks()) {

                final ArrayList<CollectionElement> viewableElements = new ArrayList<>(chunk.getViewableElements());
                for (int index = 0; index < viewableElements.size(); ++index) {
                    if (initialFocusEntityName.equals(viewableElements.get(index).getContentElement().getName())) {
                        newFocusIndex = index;
                        pointeeChunk = chunk;
                        newViewableElements = viewableElements;
                        break;
                    }
                }

                if(pointeeChunk != null)
                    break;
            }
        }

        // This fallback covers a missing name and a name that is no longer viewable. With an empty
        // leading chunk, the name stays as it was (possibly null) and the focus is 0.
        if(pointeeChunk == null) {
            DpsLog.d(DpsLogCategory.VIEW_CONTROLLER, "Setting scroll position to beginning for content name %s and collection %s", initialFocusEntityName, collection.getId());
            pointeeChunk = collection.getLeadingChunk();
            newViewableElements = new ArrayList<>(pointeeChunk.getViewableElements());
            if (pointeeChunk.currentViewableSize() > 0) {
                newFocusElementName = pointeeChunk.getViewableElement(0).getContentElement().getName();
            }
            newFocusIndex = 0;
        }
        // Only the chunk the position points at carries the elements-added handler. The merge
        // handler and onDestroy both depend on that.
        pointeeChunk.getElementsAddedSignal().add(_elementsAddedHandler);

        // Left, right and focus all start on the same index.
        _scrollPosition = new CollectionScrollPosition(newFocusIndex, newFocusIndex, newFocusIndex,
                newFocusElementName, pointeeChunk, newViewableElements);

        // If the chunk grew after the snapshot was taken, the position is re-anchored by name
        // against a fresh copy.
        if(pointeeChunk.getViewableElements().size() > newViewableElements.size()) {
            _scrollPosition = getUpdatedScrollPositionWithFocusEntityName(_scrollPosition, pointeeChunk, new ArrayList<>(pointeeChunk.getViewableElements()));
        }

        // Pinning mode relies on child element changes event.
        if(managerMode == ScrollPositionManagerMode.PINNING) {
            _collectionElement.getChangedSignal().add(_scrollPositionChangeHandler);
        }
        else {
            _collectionElement.setScrollPosition(_scrollPosition, new NavigationController.ScrollDescriptor(this, false), false);
            _collectionElement.backgroundPersist();
        }
    }

    /**
     * Not allowed in PINNING mode. A position built on a different viewable list is re-anchored by
     * focus name onto the current list, unless forceSetToNewScrollPosition is set. A change
     * confined to fields outside the left/right/focus window is stored without notifying anyone,
     * unless a force flag is set.
     */
    public void setScrollPosition(CollectionScrollPosition newPosition,
                                  NavigationController.ScrollDescriptor descriptor, boolean forceSignalDispatch, boolean forceSetToNewScrollPosition) {
        if(_managerMode == ScrollPositionManagerMode.PINNING) {
            throw new IllegalStateException("Setting the scroll position is unsupported when in pinning mode.");
        }

        final CollectionScrollPosition oldScrollPosition;
        boolean positionChanged = false;
        synchronized (this) {
            oldScrollPosition = _scrollPosition;
            // Lists are compared by reference. Any other list instance counts as stale, even one
            // with equal contents.
            if(!forceSetToNewScrollPosition && oldScrollPosition.getViewableElements() != newPosition.getViewableElements()) {
                DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "Attempted to set a scroll position using an old set of viewable elements.");
                newPosition = getUpdatedScrollPositionWithFocusEntityName(newPosition, oldScrollPosition.getChunk(), oldScrollPosition.getViewableElements());
            }
            if(!oldScrollPosition.equals(newPosition) || forceSetToNewScrollPosition) {
                if(!oldScrollPosition.equalsIntervalIndexWindow(newPosition)) {
                    positionChanged = true;
                }
                else {
                    positionChanged = false;
                }
                _scrollPosition = newPosition;
            }
        }

        // Notify when the index window changed or when forced.
        if (positionChanged || forceSignalDispatch || forceSetToNewScrollPosition) {
            _collectionElement.setScrollPosition(newPosition, null, forceSignalDispatch);
            _scrollChangedSignal.dispatch(new PropertyChange<>(this, "scrollPosition", oldScrollPosition, _scrollPosition, descriptor));
        }
    }

    public synchronized CollectionScrollPosition getScrollPosition() {
        return _scrollPosition;
    }

    /**
     * Moves the focus to the named element within the current snapshot and collapses the window
     * onto it. An unknown name is logged, and the position stays unchanged with no notification.
     */
    void setScrollPosition(String elementName, NavigationController.ScrollDescriptor descriptor) {
        if(_managerMode == ScrollPositionManagerMode.PINNING) {
            throw new IllegalStateException("Setting the scroll position is unsupported when in pinning mode.");
        }

        final CollectionScrollPosition oldScrollPosition;
        final CollectionScrollPosition newScrollPosition;
        synchronized(this) {
            oldScrollPosition = _scrollPosition;
            final int newFocusIndex = oldScrollPosition.getViewablePosition(elementName);
            if (newFocusIndex == -1) {
                DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "Failed to scroll to element. Element not found %s", elementName);
                return;
            }
            _scrollPosition = new CollectionScrollPosition(newFocusIndex, newFocusIndex, newFocusIndex, elementName, oldScrollPosition.getChunk(), oldScrollPosition.getViewableElements());
            newScrollPosition = _scrollPosition;
        }
        if (oldScrollPosition != newScrollPosition) {
            _collectionElement.setScrollPosition(newScrollPosition, null, false);
            _scrollChangedSignal.dispatch(new PropertyChange<>(this, "scrollPosition", oldScrollPosition, newScrollPosition, descriptor));
        }

    }

    /**
     * Named elements go through the name lookup. Unnamed ones use their own index against the
     * current snapshot. forceSignalDispatch has an effect only on the unnamed path.
     */
    public void setScrollPosition(CollectionElement element, NavigationController.ScrollDescriptor descriptor, boolean forceSignalDispatch) {
        if(_managerMode == ScrollPositionManagerMode.PINNING) {
            throw new IllegalStateException("Setting the scroll position is unsupported when in pinning mode.");
        }
        // Elements without a name are positioned by their index.
        String elementName = element.getContentElement().getName();
        if (elementName == null) {
            final int elementIndex = element.getIndex();
            final CollectionScrollPosition newScrollPosition;
            synchronized (this) {
                final CollectionScrollPosition oldScrollPosition = _scrollPosition;
                newScrollPosition = new CollectionScrollPosition(elementIndex, elementIndex, elementIndex, null, oldScrollPosition.getChunk(), oldScrollPosition.getViewableElements());
            }
            setScrollPosition(newScrollPosition, descriptor, forceSignalDispatch, false);
        }
        else {
            setScrollPosition(elementName, descriptor);
        }
    }

    public Signal<PropertyChange<CollectionScrollPositionManager>> getPositionChangedSignal() {
        return _scrollChangedSignal;
    }

    /**
     * Keeps the distances from the focus to each edge. For example, left 2, focus 4 and right 7,
     * with the name now found at index 6, give left 4, focus 6 and right 9. Left and right are not
     * clamped to the list bounds. A null name, or a name that is not found, resets to 0,0,0 with
     * no name.
     */
    protected CollectionScrollPosition getUpdatedScrollPositionWithFocusEntityName(CollectionScrollPosition scrollPosition, ISignalingPagedChunk chunk, List<CollectionElement> viewableElements) {
        CollectionScrollPosition newScrollPosition;
        final String focusEntityName = scrollPosition.getFocusEntityName();
        if(focusEntityName == null) {
            DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "Previous scroll position did not contain a content element id. Resetting scroll position.");
            newScrollPosition = new CollectionScrollPosition(0, 0, 0, null, chunk, viewableElements);
        }
        else {
            int focusIndex = getViewablePosition(focusEntityName, viewableElements);
            if (focusIndex < 0 || focusIndex >= viewableElements.size()) {
                DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "Viewable position is outside the bounds of the chunk. Resetting scroll position.");
                focusIndex = 0;
                newScrollPosition = new CollectionScrollPosition(0, 0, focusIndex, null, chunk, viewableElements);
            }
            else {
                // Keep the distances from the focus index to the left and right indices.
                final int lengthToLeftIndex = scrollPosition.getFocusIndex() - scrollPosition.getLeftIndex();
                final int lengthToRightIndex = scrollPosition.getRightIndex() - scrollPosition.getFocusIndex();
                newScrollPosition = new CollectionScrollPosition(focusIndex - lengthToLeftIndex,
                        focusIndex + lengthToRightIndex,
                        focusIndex, scrollPosition.getFocusEntityName(), chunk, viewableElements);
            }
        }
        return newScrollPosition;
    }

    /**
     * Returns the first index whose name equals name, or -1 if there is none. name must not be
     * null; unnamed elements never match.
     */
    protected int getViewablePosition(final String name, List<CollectionElement> viewableElements) {
        int i = 0;
        for (CollectionElement element : viewableElements) {
            if (name.equals(element.getContentElement().getName()))
                return i;
            ++i;
        }
        return -1;
    }

    /**
     * Detaches the listeners. The elements-added handler is removed from the chunk the current
     * position points at, which is where the constructor and the merge handler keep it.
     */
    public synchronized void onDestroy() {
        ((Collection)_collectionElement.getContentElement()).getChunks().getChunkMergedSignal().remove(_chunkMergedHandler);
        _scrollPosition.getChunk().getElementsAddedSignal().remove(_elementsAddedHandler);
        _collectionElement.getChangedSignal().remove(_scrollPositionChangeHandler);
    }
}
