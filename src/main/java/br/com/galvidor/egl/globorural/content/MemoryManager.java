package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.content.delegates.IContentLifecycle;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.image.BitmapPool;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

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

    @Inject
    PreferencesService _preferencesService;

    @Inject
    public MemoryManager() {
    }

    /**
     * True when that many bytes more would not fit in the heap, and always while a low memory
     * condition is simulated (the stored test setting SimulateLowMemoryCondition).
     */
    public boolean isLowOnMemoryFor(long bytes) {
        Runtime runtime = Runtime.getRuntime();
        return _preferencesService.getBoolean("SimulateLowMemoryCondition", false)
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
