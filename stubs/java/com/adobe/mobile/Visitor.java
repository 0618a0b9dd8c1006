// Stand-in for the analytics library's visitor id service: com.adobe.mobile.Visitor
// (marketing cloud id, one it generated once).
package com.adobe.mobile;

import java.util.UUID;

public final class Visitor {

    private static String _marketingCloudId = null;

    private Visitor() {
    }

    /**
     * Returns the marketing cloud id of this installation, generated when first asked for.
     */
    public static synchronized String getMarketingCloudId() {
        if (_marketingCloudId == null) {
            _marketingCloudId = UUID.randomUUID().toString();
        }
        return _marketingCloudId;
    }
}
