package br.com.galvidor.egl.globorural.purchasing;

import br.com.galvidor.egl.globorural.utils.DpsActivity;

import java.util.List;

/**
 * The store the reader buys products through. Provided by ApplicationModule.
 */
public abstract class PurchasingService {

    public enum Response {
        OK,
        ITEM_ALREADY_OWNED,
        ITEM_UNAVAILABLE,
        USER_CANCELLED,
        SERVICE_UNAVAILABLE,
        BILLING_UNAVAILABLE
    }

    public static class PurchaseResponse {
        public Response response;
        public Receipt receipt;
    }

    public abstract PurchaseResponse doPurchase(DpsActivity activity, String productId);

    /**
     * The store's receipts of the reader's purchases; may be null.
     */
    public abstract List<Receipt> getReceipts();
}
