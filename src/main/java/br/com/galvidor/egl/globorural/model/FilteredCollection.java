package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.pinning.ClearPinFlagsOperation;
import br.com.galvidor.egl.globorural.operation.pinning.PinCollectionPagedChunksOperation;
import br.com.galvidor.egl.globorural.operation.pinning.SetPinInProgressOperation;
import br.com.galvidor.egl.globorural.operation.pinning.SetPinnedOperation;
import br.com.galvidor.egl.globorural.operation.pinning.SetPinnedWithErrorOperation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * A collection version the reader can save for offline reading (pin), with its downloaded files.
 */
public class FilteredCollection extends Collection implements Purgeable {

    /**
     * The parts of the collection's offline download.
     */
    public enum DownloadPart {
        DOWNLOAD_INITIATED,
        BROWSE_PAGE,
        PURGE_IN_PROGRESS,
        NOTHING
    }

    /**
     * Pin states: NONE, then in progress (silent or not), then PINNED or PINNED_WITH_ERROR.
     */
    public enum PinState {
        NONE,
        PIN_IN_PROGRESS,
        PIN_IN_PROGRESS_SILENT,
        PINNED,
        PINNED_WITH_ERROR
    }

    @Inject
    ObjectGraph _graph;

    private volatile PinState _pinState = PinState.NONE;
    private DownloadPart _downloadState = DownloadPart.NOTHING;
    private long _lastAccessedTime;
    /**
     * The pin steps handed out, by their class, until they are done.
     */
    private final Map<Class<?>, Operation<?>> _pinOperations = new HashMap<>();

    public boolean isPinStateSet(PinState pinState) {
        return _pinState == pinState;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setPinState(Object key, Operation operation, PinState pinState) {
        _pinState = pinState;
    }

    public synchronized boolean isDownloaded(DownloadPart part) {
        return _downloadState == part;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public synchronized void setDownloaded(Object key, DownloadPart part) {
        _downloadState = part;
    }

    @Override
    public long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public void setLastAccessedTime(Object key, long time) {
        _lastAccessedTime = time;
    }

    /**
     * The directory of the downloaded files.
     */
    public File getRoot() {
        return new File(MainApplication.getAppContext().getFilesDir(), "collections/" + getLocalStorageId());
    }

    /**
     * The directory files are downloaded to before they move to {@link #getRoot()}.
     */
    public File getTempRoot() {
        return new File(MainApplication.getAppContext().getFilesDir(), "temp/collections/" + getLocalStorageId());
    }

    /**
     * The pending clear-pin-flags operation of this collection, created if there is none. It is
     * not started.
     */
    public synchronized ClearPinFlagsOperation getOrCreateClearPinFlagsOperation() {
        ClearPinFlagsOperation operation = getPending(ClearPinFlagsOperation.class);
        return operation != null ? operation : keep(new ClearPinFlagsOperation(this));
    }

    /**
     * The pending set-pin-in-progress operation, created if there is none. It is not started.
     */
    public synchronized SetPinInProgressOperation getOrCreateSetPinInProgressOperation(boolean isSilent) {
        SetPinInProgressOperation operation = getPending(SetPinInProgressOperation.class);
        return operation != null ? operation : keep(new SetPinInProgressOperation(this, isSilent));
    }

    /**
     * The pending operation that loads every page of the collection, created if there is none. It
     * is not started.
     */
    public synchronized PinCollectionPagedChunksOperation getOrCreatePinPagedChunksOperation() {
        PinCollectionPagedChunksOperation operation = getPending(PinCollectionPagedChunksOperation.class);
        return operation != null ? operation : keep(new PinCollectionPagedChunksOperation(this));
    }

    /**
     * The pending set-pinned operation, created if there is none. It is not started.
     */
    public synchronized SetPinnedOperation getOrCreateSetPinnedOperation() {
        SetPinnedOperation operation = getPending(SetPinnedOperation.class);
        return operation != null ? operation : keep(new SetPinnedOperation(this));
    }

    /**
     * The pending set-pinned-with-error operation, created if there is none. It is not started.
     */
    public synchronized SetPinnedWithErrorOperation getOrCreateSetPinnedWithErrorOperation() {
        SetPinnedWithErrorOperation operation = getPending(SetPinnedWithErrorOperation.class);
        return operation != null ? operation : keep(new SetPinnedWithErrorOperation(this));
    }

    private <T extends Operation<?>> T getPending(Class<T> type) {
        Operation<?> operation = _pinOperations.get(type);
        return operation == null || operation.isDone() ? null : type.cast(operation);
    }

    private <T extends Operation<?>> T keep(T operation) {
        _graph.inject(operation);
        _pinOperations.put(operation.getClass(), operation);
        return operation;
    }
}
