// Stand-in for the analytics library's visitor id service: com.adobe.mobile.Visitor
// (marketing cloud id).
package com.adobe.mobile;

public final class Visitor {

    private Visitor() {
    }

    /**
     * Returns the marketing cloud id, or null when there is none.
     */
    public static String getMarketingCloudId() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
