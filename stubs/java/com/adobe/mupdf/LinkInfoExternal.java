// Stand-in for the PDF engine's link data: com.adobe.mupdf.LinkInfoExternal (a link to a URL).
package com.adobe.mupdf;

public class LinkInfoExternal extends LinkInfo {
    public final String url;

    public LinkInfoExternal(float left, float top, float right, float bottom, String url) {
        super(left, top, right, bottom);
        this.url = url;
    }
}
