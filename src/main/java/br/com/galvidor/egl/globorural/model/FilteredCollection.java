package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.pinning.ClearPinFlagsOperation;
import br.com.galvidor.egl.globorural.operation.pinning.PinCollectionPagedChunksOperation;
import br.com.galvidor.egl.globorural.operation.pinning.SetPinInProgressOperation;
import br.com.galvidor.egl.globorural.operation.pinning.SetPinnedOperation;
import br.com.galvidor.egl.globorural.operation.pinning.SetPinnedWithErrorOperation;

import java.io.File;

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

    private PinState _pinState = PinState.NONE;

    public boolean isPinStateSet(PinState pinState) {
        return _pinState == pinState;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setPinState(Object key, Operation operation, PinState pinState) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean isDownloaded(DownloadPart part) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setDownloaded(Object key, DownloadPart part) {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public void setLastAccessedTime(Object key, long time) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The directory of the downloaded files.
     */
    public File getRoot() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The directory files are downloaded to before they move to {@link #getRoot()}.
     */
    public File getTempRoot() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The pending clear-pin-flags operation of this collection, created if there is none. It is
     * not started.
     */
    public ClearPinFlagsOperation getOrCreateClearPinFlagsOperation() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The pending set-pin-in-progress operation, created if there is none. It is not started.
     */
    public SetPinInProgressOperation getOrCreateSetPinInProgressOperation(boolean isSilent) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The pending operation that loads every page of the collection, created if there is none. It
     * is not started.
     */
    public PinCollectionPagedChunksOperation getOrCreatePinPagedChunksOperation() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The pending set-pinned operation, created if there is none. It is not started.
     */
    public SetPinnedOperation getOrCreateSetPinnedOperation() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The pending set-pinned-with-error operation, created if there is none. It is not started.
     */
    public SetPinnedWithErrorOperation getOrCreateSetPinnedWithErrorOperation() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
