// Stand-in for the PDF engine's link data: com.adobe.mupdf.LinkInfo (a hyperlink rectangle on a
// page, in page coordinates).
package com.adobe.mupdf;

import android.graphics.RectF;

public abstract class LinkInfo {
    /**
     * Link rectangle in page coordinates.
     */
    public final RectF rect;
    /**
     * Link rectangle in view pixels; set by the viewer, null until then.
     */
    public RectF scaledRect;

    public LinkInfo(float left, float top, float right, float bottom) {
        rect = new RectF(left, top, right, bottom);
    }
}
