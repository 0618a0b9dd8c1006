package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.utils.concurrent.PrioritizedTaskScheduler;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Produces the bitmap of an asset. Render work runs on the given scheduler.
 */
public abstract class AbstractRenderer {
    private final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> _scheduler;
    private Dimension _contentDeclaredSize;
    private volatile float _scalingFactor = 1;

    public AbstractRenderer(final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> scheduler) {
        _scheduler = scheduler;
    }

    /**
     * Renders the asset; null when it can't.
     */
    public abstract RefCountedBitmap render();

    /**
     * Schedules a render at the scaling factor (asset units to pixels); the future gives its
     * bitmap, or null.
     */
    public ListenableFuture<RefCountedBitmap> load(LoadPriority priority, float scalingFactor) {
        _scalingFactor = scalingFactor;
        ListenableFutureTask<RefCountedBitmap> task = ListenableFutureTask.create(new Callable<RefCountedBitmap>() {
            @Override
            public RefCountedBitmap call() {
                return render();
            }
        });
        _scheduler.schedule(priority, task);
        return task;
    }

    public void setContentDeclaredSize(Dimension contentDeclaredSize) {
        _contentDeclaredSize = contentDeclaredSize;
    }

    protected Dimension getContentDeclaredSize() {
        return _contentDeclaredSize;
    }

    protected float getScalingFactor() {
        return _scalingFactor;
    }
}
