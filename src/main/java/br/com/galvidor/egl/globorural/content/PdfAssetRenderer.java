/*
 * Draws one page of a PDF asset, or a rectangle of it, into a reference-counted bitmap when
 * AbstractRenderer's scheduled load calls render. render combines three inputs: the page size set
 * through setContentDeclaredSize, the scaling factor the latest load stored, and the page-space
 * region from getSubPageRegion. It scales the page size and the region by the same factor, so the
 * engine draws just the region's patch of the enlarged page. A read failure yields null, which
 * AssetView skips, while any other exception fails the load's future.
 */
package br.com.galvidor.egl.globorural.content;

import android.graphics.Bitmap;
import android.graphics.Rect;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.image.BitmapFactory;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.image.RefCountedPdfBitmap;
import br.com.galvidor.egl.globorural.pdf.PdfManager;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.PrioritizedTaskScheduler;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.io.IOException;

/**
 * Renders a PDF asset, or only a sub-page region of it, into a RefCountedPdfBitmap.
 */
public class PdfAssetRenderer extends AbstractRenderer {
    private final PdfAsset _asset;
    private final PdfManager _pdfManager;
    private final Rect _subPageRegion;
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
        _subPageRegion = subPageRegion;
        _bitmapFactory = bitmapFactory;
        _fileUtils = fileUtils;
    }

    /**
     * Returns the page-space region rendered: the whole page when none was given.
     */
    public Rect getSubPageRegion() {
        // Without a region a new Rect is built on each call, so a caller may change what it gets.
        return _subPageRegion != null ? _subPageRegion : new Rect(0, 0, _asset.size.width, _asset.size.height);
    }

    /**
     * Draws the region through the PDF engine at the scaling factor; null when it can't.
     */
    @Override
    public RefCountedBitmap render() {
        Dimension page = getContentDeclaredSize();
        float scale = getScalingFactor();
        Rect region = getSubPageRegion();
        // The region is scaled into the pixel space of the page drawn at that factor; e.g. region
        // (100, 200, 300, 400) at 1.5 gives patch (150, 300, 450, 600), and an 800x1000 page is
        // drawn as 1200x1500.
        Rect patch = new Rect(Math.round(region.left * scale), Math.round(region.top * scale),
                Math.round(region.right * scale), Math.round(region.bottom * scale));
        String path = _fileUtils.normalizeUnicodeInFilePath(_asset.uri.getPath());
        try {
            Bitmap bitmap = _pdfManager.getPdfLibrary().drawPage(path, _asset.pageIndex,
                    Math.round(page.width * scale), Math.round(page.height * scale), patch);
            RefCountedPdfBitmap refCountedBitmap = _bitmapFactory.copyAndCreateRefCountedPdfBitmap(bitmap);
            // The engine's bitmap is recycled right after the factory call; only the factory's
            // result leaves this method.
            bitmap.recycle();
            return refCountedBitmap;
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.CONTENT_PROCESSING, e, "Page %d of %s could not be drawn", _asset.pageIndex, path);
            return null;
        }
    }

    @Override
    public String toString() {
        // AssetView's failure log prints the renderer through this text.
        return getClass().getSimpleName() + ", uri:" + _asset.uri + ", page:" + _asset.pageIndex;
    }
}
