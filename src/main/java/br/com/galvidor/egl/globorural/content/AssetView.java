package br.com.galvidor.egl.globorural.content;

import android.graphics.Rect;
import android.view.View;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.articlemodel.Asset;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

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
    private final LoadPriority.ContentType _contentType;
    private final float _deviceScalingFactor;
    private final float _verticalScrollingFactorAdjustment;
    private final SignalFactory _signalFactory;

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
        _contentType = contentType;
        _deviceScalingFactor = deviceScalingFactor;
        _verticalScrollingFactorAdjustment = verticalScrollingFactorAdjustment;
        _signalFactory = signalFactory;
    }

    public void setScalingFactor(float anchorScalingFactor, float currentScalingFactor, Rect parentVisibleRect,
                                 boolean isGestureUp) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Hands a rendered bitmap to the view for drawing.
     */
    protected void postBitmap(RefCountedBitmap refCountedBitmap) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
