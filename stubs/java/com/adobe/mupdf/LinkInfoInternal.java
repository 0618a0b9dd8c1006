// Stand-in for the PDF engine's link data: com.adobe.mupdf.LinkInfoInternal (a link to a page of
// the same document).
package com.adobe.mupdf;

public class LinkInfoInternal extends LinkInfo {
    public final int pageNumber;

    public LinkInfoInternal(float left, float top, float right, float bottom, int pageNumber) {
        super(left, top, right, bottom);
        this.pageNumber = pageNumber;
    }
}
