package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.content.delegates.IContentLifecycle;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.image.BitmapPool;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;

/**
 * Frees memory when a decode runs out of it.
 */
@Singleton
public class MemoryManager {

    /**
     * Lazy: the pool asks this manager for memory.
     */
    @Inject
    Lazy<BitmapPool> _bitmapPool;

    private boolean _simulateLowMemoryCondition = false;

    @Inject
    public MemoryManager() {
    }

    /**
     * Set from the test settings screen: act as if the device were low on memory.
     */
    public void setSimulateLowMemoryCondition(boolean simulate) {
        _simulateLowMemoryCondition = simulate;
    }

    /**
     * True when that many bytes more would not fit in the heap, and always while a low memory
     * condition is simulated.
     */
    public boolean isLowOnMemoryFor(long bytes) {
        Runtime runtime = Runtime.getRuntime();
        return _simulateLowMemoryCondition
                || bytes > runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    public void onOutOfMemory(Overlay overlay, IContentLifecycle.LifecycleState state) {
        onOutOfMemory(String.valueOf(overlay), state);
    }

    /**
     * The state may be null.
     */
    public void onOutOfMemory(String resourcePath, IContentLifecycle.LifecycleState state) {
        DpsLog.w(DpsLogCategory.BITMAP_POOLING, "Out of memory decoding %s (%s): the bitmap pool is drained",
                resourcePath, state);
        _bitmapPool.get().drain();
    }
}
