package br.com.galvidor.egl.globorural.content;

import android.graphics.Rect;

import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.image.BitmapFactory;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.pdf.PdfManager;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.PrioritizedTaskScheduler;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import com.google.common.util.concurrent.ListenableFutureTask;

/**
 * Renders a PDF asset, or only a sub-page region of it, into a RefCountedPdfBitmap.
 */
public class PdfAssetRenderer extends AbstractRenderer {
    private final PdfAsset _asset;
    private final PdfManager _pdfManager;
    private final boolean _isVerticalText;
    private final Rect _subPageRegion;
    private final ThreadUtils _threadUtils;
    private final BitmapFactory _bitmapFactory;
    private final FileUtils _fileUtils;

    /**
     * A null subPageRegion means the whole page.
     */
    public PdfAssetRenderer(final PdfAsset asset,
                            final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> scheduler,
                            final PdfManager pdfManager,
                            final boolean isVerticalText,
                            final Rect subPageRegion,
                            final ThreadUtils threadUtils,
                            final BitmapFactory bitmapFactory,
                            final FileUtils fileUtils) {
        super(scheduler);
        _asset = asset;
        _pdfManager = pdfManager;
        _isVerticalText = isVerticalText;
        _subPageRegion = subPageRegion;
        _threadUtils = threadUtils;
        _bitmapFactory = bitmapFactory;
        _fileUtils = fileUtils;
    }

    /**
     * Returns the page-space region rendered: the whole page when none was given.
     */
    public Rect getSubPageRegion() {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public RefCountedBitmap render() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
