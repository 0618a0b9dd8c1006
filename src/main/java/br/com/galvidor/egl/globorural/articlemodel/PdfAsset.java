package br.com.galvidor.egl.globorural.articlemodel;

import com.adobe.mupdf.LinkInfo;

/**
 * A PDF page asset: a page of the PDF file at its uri; its size is the page's in points.
 */
public class PdfAsset extends Asset {
    /**
     * The page's index in the PDF file, from 0.
     */
    public int pageIndex;
    /**
     * The page's hyperlinks in page coordinates; null when it has none.
     */
    public LinkInfo[] hyperLinks;
}
