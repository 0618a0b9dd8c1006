package br.com.galvidor.egl.globorural.pdf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import java.io.IOException;

/**
 * The PDF engine as the renderers see it.
 */
public interface PdfLibrary {
    /**
     * The size in points of each page of the PDF file.
     */
    PointF[] getPageSizes(String path) throws IOException;

    /**
     * Draws the patch (in pixels of the page scaled to pageWidth by pageHeight) of a page of the
     * PDF file into a new bitmap of the patch's size.
     */
    Bitmap drawPage(String path, int pageIndex, int pageWidth, int pageHeight, Rect patch) throws IOException;

    /**
     * Logs the engine's open documents and memory use.
     */
    void logResourceInformation();
}
