package br.com.galvidor.egl.globorural.articlemodel;

import com.adobe.mupdf.LinkInfo;

/**
 * A PDF page asset.
 */
public class PdfAsset extends Asset {
    /**
     * The page's hyperlinks in page coordinates; null when it has none.
     */
    public LinkInfo[] hyperLinks;
}
