// Stand-in for the app store's billing service (the implementation of purchasing.PurchasingService):
// billing is unavailable, so nothing is ever bought and there are no receipts.
package br.com.galvidor.egl.globorural.stubs;

import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.purchasing.Receipt;
import br.com.galvidor.egl.globorural.utils.DpsActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreStandIn extends PurchasingService {

    @Override
    public PurchaseResponse doPurchase(DpsActivity activity, String productId) {
        PurchaseResponse purchaseResponse = new PurchaseResponse();
        purchaseResponse.response = Response.BILLING_UNAVAILABLE;
        return purchaseResponse;
    }

    @Override
    public List<Receipt> getReceipts() {
        return new ArrayList<>();
    }
}
