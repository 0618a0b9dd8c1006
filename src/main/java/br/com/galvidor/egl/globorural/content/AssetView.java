package br.com.galvidor.egl.globorural.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.articlemodel.Asset;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * Shows the bitmap its renderer produces for one asset, scaled to the current zoom.
 */
public abstract class AssetView extends View {
    protected CollectionContext _context;
    /**
     * Asset units to view pixels.
     */
    protected float _scalingFactor;

    private final Asset _asset;
    private final AbstractRenderer _renderer;
    private final Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private RefCountedBitmap _bitmap;
    private float _renderedScalingFactor;

    /**
     * Injects the view (and its subclass's fields) from the application graph before the
     * subclass's constructor body runs.
     */
    public AssetView(final CollectionContext context,
                     final Asset asset,
                     final AbstractRenderer renderer,
                     final LoadPriority.ContentType contentType,
                     final float deviceScalingFactor,
                     final float verticalScrollingFactorAdjustment,
                     SignalFactory signalFactory) {
        super(context.getActivity());
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _context = context;
        _asset = asset;
        _renderer = renderer;
    }

    /**
     * Sizes the view to the asset at the current scaling factor; once the gesture is up, renders the
     * asset at that factor unless it already was, first when the view is in the parent's visible
     * rect (in the parent's coordinates).
     */
    public void setScalingFactor(float anchorScalingFactor, float currentScalingFactor, Rect parentVisibleRect,
                                 boolean isGestureUp) {
        _scalingFactor = currentScalingFactor;
        requestLayout();
        if (isGestureUp && currentScalingFactor != _renderedScalingFactor) {
            _renderedScalingFactor = currentScalingFactor;
            Rect bounds = new Rect(getLeft(), getTop(), getLeft() + scaled(_asset.size.width),
                    getTop() + scaled(_asset.size.height));
            LoadPriority priority = Rect.intersects(parentVisibleRect, bounds) ? LoadPriority.IN_VIEW : LoadPriority.NEAR;
            Futures.addCallback(_renderer.load(priority, currentScalingFactor), new FutureCallback<RefCountedBitmap>() {
                @Override
                public void onSuccess(RefCountedBitmap refCountedBitmap) {
                    if (refCountedBitmap != null) {
                        postBitmap(refCountedBitmap);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    DpsLog.e(DpsLogCategory.CONTENT_PROCESSING, throwable, "%s failed", _renderer);
                }
            }, MoreExecutors.directExecutor());
        }
    }

    /**
     * Hands a rendered bitmap to the view for drawing; the view releases the one it showed.
     */
    protected void postBitmap(final RefCountedBitmap refCountedBitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                if (_bitmap != null) {
                    _bitmap.release();
                }
                _bitmap = refCountedBitmap;
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(scaled(_asset.size.width), scaled(_asset.size.height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (_bitmap != null) {
            canvas.drawBitmap(_bitmap.getBitmap(), null, new Rect(0, 0, getWidth(), getHeight()), _paint);
        }
    }

    /**
     * Gives the bitmap back; the view renders again at its next scaling factor.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_bitmap != null) {
            _bitmap.release();
            _bitmap = null;
        }
        _renderedScalingFactor = 0;
    }

    private int scaled(int size) {
        return Math.round(size * _scalingFactor);
    }
}
