/*
 * Runs a real PurchaseOperation from the OperationFactory against a store whose answers the test
 * fixes, then checks how the operation failed and which alert the reader saw. PaidStore returns a
 * fixed response from doPurchase and attaches a receipt for the bought product only when that
 * response is OK. Its getReceipts lists exactly one receipt, for a product the test chooses. The
 * purchase helper swaps the store into the operation before starting it, waits through
 * SampleDelivery.complete and requires FAILED. alertMessage then flushes the main looper so the
 * error dialog is showing before its text is read.
 */
package br.com.galvidor.egl.globorural.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.entitlement.EntitlementException;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.purchasing.Receipt;
import br.com.galvidor.egl.globorural.stubs.StoreStandIn;
import br.com.galvidor.egl.globorural.utils.DpsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/**
 * A purchase with the store set to paid by the test: what becomes of its receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The product both purchases ask for; the second store holds a receipt for a different id.
     */
    private static final String PRODUCT_ID = "br.com.galvidor.egl.globorural.soja";

    @Test
    public void aPaidReceiptIsRefusedByTheEntitlementServiceAndAnOwnedItemWithoutReceiptIsNotValidated() throws Exception {
        DpsActivity activity = Robolectric.buildActivity(DpsActivity.class).setup().get();

        // An OK answer with a receipt still ends in failure: the entitlement service rejects the
        // receipt, and the operation's throwable carries INVALID_PURCHASE.
        PurchaseOperation purchase = purchase(activity, new PaidStore(PurchasingService.Response.OK, PRODUCT_ID));
        EntitlementException refused = (EntitlementException) purchase.getThrowable();
        assertEquals(ViewerExceptionCode.INVALID_PURCHASE, refused.getErrorCode());
        assertEquals(activity.getString(R.string.alert_invalid_purchase), alertMessage());
        // The refused purchase grants nothing, so the product stays unentitled.
        assertFalse(MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class)
                .isEntitled(Collections.singletonList(PRODUCT_ID)));

        // Already owned, but the store holds only another product's receipt.
        purchase = purchase(activity, new PaidStore(PurchasingService.Response.ITEM_ALREADY_OWNED, "other"));
        // ITEM_ALREADY_OWNED comes without a receipt, and the store's only receipt is for "other".
        // No receipt for the product is found, which surfaces as STORE_ERROR with the no-receipt
        // alert.
        assertEquals(ViewerExceptionCode.STORE_ERROR, ((EntitlementException) purchase.getThrowable()).getErrorCode());
        assertEquals(activity.getString(R.string.alert_no_receipt), alertMessage());
    }

    private static PurchaseOperation purchase(DpsActivity activity, PaidStore store) throws Exception {
        PurchaseOperation purchase = MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class)
                .createPurchaseOperation(PRODUCT_ID, activity);
        // Replaced after creation and before start, so the whole run goes through PaidStore.
        purchase._purchasingService = store;
        purchase.start();
        SampleDelivery.complete(purchase);
        assertEquals(OperationState.FAILED, purchase.getState());
        return purchase;
    }

    private static String alertMessage() {
        // The alert appears only after the main looper is idled. getLatestAlertDialog returns the
        // newest dialog, which after the second purchase is the no-receipt alert.
        ShadowLooper.idleMainLooper();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        return shadowOf(alert).getMessage().toString();
    }

    /**
     * The store stand-in set to paid: the purchase answers as given, with a receipt for the product
     * bought, and the store holds a receipt for the product given.
     */
    private static class PaidStore extends StoreStandIn {
        /**
         * _response decides doPurchase's answer; _receiptProductId is the only id getReceipts ever
         * reports.
         */
        private final Response _response;
        private final String _receiptProductId;

        PaidStore(Response response, String receiptProductId) {
            _response = response;
            _receiptProductId = receiptProductId;
        }

        @Override
        public PurchaseResponse doPurchase(DpsActivity activity, String productId) {
            PurchaseResponse purchaseResponse = new PurchaseResponse();
            purchaseResponse.response = _response;
            // Only an OK answer carries a receipt; any other response leaves receipt unset.
            if (_response == Response.OK) {
                purchaseResponse.receipt = receipt(productId);
            }
            return purchaseResponse;
        }

        @Override
        public List<Receipt> getReceipts() {
            return Collections.singletonList(receipt(_receiptProductId));
        }

        private static Receipt receipt(String productId) {
            Receipt receipt = new Receipt();
            receipt.productId = productId;
            return receipt;
        }
    }
}
