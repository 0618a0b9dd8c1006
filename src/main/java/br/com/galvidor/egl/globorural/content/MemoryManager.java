package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.content.delegates.IContentLifecycle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Frees memory when a decode runs out of it.
 */
@Singleton
public class MemoryManager {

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

    public void onOutOfMemory(Overlay overlay, IContentLifecycle.LifecycleState state) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The state may be null.
     */
    public void onOutOfMemory(String resourcePath, IContentLifecycle.LifecycleState state) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
