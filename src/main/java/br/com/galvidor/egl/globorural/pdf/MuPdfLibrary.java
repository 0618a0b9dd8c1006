/*
 * Reads page sizes and renders page patches of PDF files through the MuPDF engine, caching one
 * open engine document per path string. Every public method is synchronized on the library, so
 * calls on any document run one at a time and share the cache.
 */
package br.com.galvidor.egl.globorural.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;

import com.adobe.mupdf.MuPDFCore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Drives the PDF engine. Documents stay open once opened.
 */
public class MuPdfLibrary implements PdfLibrary {

    @Inject
    static Context _context;

    /**
     * Keyed by the exact path string, so two spellings of the same file open it twice.
     */
    private final Map<String, MuPDFCore> _documents = new HashMap<>();

    @Override
    public synchronized PointF[] getPageSizes(String path) throws IOException {
        MuPDFCore document = open(path);
        // Index i holds the size of page i.
        PointF[] sizes = new PointF[document.countPages()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = document.getPageSize(i);
        }
        return sizes;
    }

    @Override
    public synchronized Bitmap drawPage(String path, int pageIndex, int pageWidth, int pageHeight, Rect patch)
            throws IOException {
        // The bitmap is only as large as the patch: a 400x300 patch gives a 400x300 bitmap
        // whatever the page size.
        Bitmap bitmap = Bitmap.createBitmap(patch.width(), patch.height(), Bitmap.Config.ARGB_8888);
        // The page is scaled to pageWidth by pageHeight, and the patch's left and top give the
        // offset of the drawn region within that scaled page.
        open(path).drawPage(bitmap, pageIndex, pageWidth, pageHeight, patch.left, patch.top, patch.width(),
                patch.height());
        return bitmap;
    }

    @Override
    public synchronized void logResourceInformation() {
        Runtime runtime = Runtime.getRuntime();
        // Used memory is the total heap minus the free heap, logged beside the paths of the open
        // documents.
        DpsLog.i(DpsLogCategory.CONTENT_PROCESSING, "PDF documents open: %s; memory used %d of %d bytes",
                _documents.keySet(), runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory());
    }

    private MuPDFCore open(String path) throws IOException {
        MuPDFCore document = _documents.get(path);
        if (document == null) {
            document = new MuPDFCore(path);
            _documents.put(path, document);
        }
        return document;
    }
}
