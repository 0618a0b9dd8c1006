// Stand-in for the entitlement server behind entitlement.EntitlementService: it grants nothing, so
// the content visibility it answers opens none of the restricted content asked about, a project
// entitles the reader to no product, none of the products asked about is entitled or on offer, and
// every store receipt is refused.
package br.com.galvidor.egl.globorural.stubs;

import br.com.galvidor.egl.globorural.entitlement.ContentVisibilityResponse;
import br.com.galvidor.egl.globorural.purchasing.Receipt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntitlementServerStandIn {

    /**
     * Every restricted entry asked about (by its key) stays hidden.
     */
    public ContentVisibilityResponse getContentVisibility(Map<String, ?> restrictedCollectionMap) {
        ContentVisibilityResponse response = new ContentVisibilityResponse();
        response.contentVisibilityMap = new HashMap<>();
        for (String key : restrictedCollectionMap.keySet()) {
            response.contentVisibilityMap.put(key, false);
        }
        return response;
    }

    /**
     * The product ids of the project that the reader is entitled to: none is granted.
     */
    public List<String> getEntitlements(String projectId) {
        return new ArrayList<>();
    }

    /**
     * Of the products asked about, those the reader is entitled to: none.
     */
    public List<String> getEntitlements(Collection<String> productIds) {
        return new ArrayList<>();
    }

    /**
     * Of the products asked about, those on offer to the reader: none.
     */
    public List<String> getOffers(Collection<String> productIds) {
        return new ArrayList<>();
    }

    /**
     * Whether the store receipt is valid and now entitles the reader to its product: it is refused.
     */
    public boolean addReceipt(Receipt receipt) {
        return false;
    }
}
