package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.utils.concurrent.PrioritizedTaskScheduler;

import com.google.common.util.concurrent.ListenableFutureTask;

/**
 * Produces the bitmap of an asset. Render work runs on the given scheduler.
 */
public abstract class AbstractRenderer {
    private final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> _scheduler;
    private Dimension _contentDeclaredSize;

    public AbstractRenderer(final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> scheduler) {
        _scheduler = scheduler;
    }

    /**
     * Renders the asset; null when it can't.
     */
    public abstract RefCountedBitmap render();

    public void setContentDeclaredSize(Dimension contentDeclaredSize) {
        _contentDeclaredSize = contentDeclaredSize;
    }
}
