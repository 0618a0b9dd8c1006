/*
 * Buys one product through PurchasingService and turns the purchase into an entitlement. doWork
 * requests the purchase and maps each failed store response to a ViewerExceptionCode before
 * throwing. When the item is already owned, it looks up a receipt, then passes the receipt to
 * EntitlementService for validation. Finally it clears cached non-entitlements and refreshes
 * entitlements for the product. Problems the user should see are shown as alert dialogs on the
 * given activity before the exception propagates.
 */
package br.com.galvidor.egl.globorural.operation;

import android.app.AlertDialog;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementException;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.purchasing.Receipt;
import br.com.galvidor.egl.globorural.utils.DpsActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PurchaseOperation extends Operation<Void> {
    @Inject PurchasingService _purchasingService;
    @Inject EntitlementService _entitlementService;

    private final String _productId;
    private final DpsActivity _activity;

    protected PurchaseOperation(String productId, DpsActivity activity) {
        super(true);
        _productId = productId;
        _activity = activity;
    }

    @Override
    protected void doWork() throws Throwable {

        // Fails at once when injection has not happened, before any store call is made.
        if (_purchasingService == null) {
            throw new IllegalStateException("Attempting to purchase without a purchasing service");
        }

        // Purchase
        PurchasingService.PurchaseResponse purchaseResponse = _purchasingService.doPurchase(_activity, _productId);
        if (purchaseResponse == null) {
            throw new EntitlementException(ViewerExceptionCode.STORE_ERROR, "Null purchase response");
        }

        // Failures
        if (purchaseResponse.response != PurchasingService.Response.ITEM_ALREADY_OWNED
                && purchaseResponse.response != PurchasingService.Response.OK) {
            // STORE_ERROR is the fallback. BILLING_UNAVAILABLE keeps it but also shows an alert,
            // and any response not named below gets STORE_ERROR with no alert; for example,
            // USER_CANCELLED becomes PAYMENT_CANCELLED.
            ViewerExceptionCode errorCode = ViewerExceptionCode.STORE_ERROR;
            if (purchaseResponse.response == PurchasingService.Response.ITEM_UNAVAILABLE) {
                errorCode = ViewerExceptionCode.PRODUCT_NOT_AVAILABLE;
            } else if (purchaseResponse.response == PurchasingService.Response.USER_CANCELLED) {
                errorCode = ViewerExceptionCode.PAYMENT_CANCELLED;
            } else if (purchaseResponse.response == PurchasingService.Response.SERVICE_UNAVAILABLE) {
                errorCode = ViewerExceptionCode.NETWORK_UNAVAILABLE;
            } else if (purchaseResponse.response == PurchasingService.Response.BILLING_UNAVAILABLE) {
                alert(MainApplication.getResourceString(R.string.alert_billing_unavailable));
            }

            // The response's name becomes the exception message.
            throw new EntitlementException(errorCode, purchaseResponse.response.toString());
        }

        // Already owned: look up the receipt for this product so it can be validated.
        if (purchaseResponse.response == PurchasingService.Response.ITEM_ALREADY_OWNED) {
            DpsLog.w(DpsLogCategory.PURCHASING, "Item already owned but no store receipt yet. Calling getReceipts()...");

            // The first receipt whose productId equals this product is used. A null list or no
            // match keeps whatever receipt the response already carried.
            List<Receipt> receipts = _purchasingService.getReceipts();
            if (receipts != null) {
                for (Receipt receipt : receipts) {
                    if (_productId.equals(receipt.productId)) {
                        purchaseResponse.receipt = receipt;
                        DpsLog.d(DpsLogCategory.PURCHASING, "Found receipt for %s after ITEM_ALREADY_OWNED response", _productId);
                        break;
                    }
                }
            }
            // With no receipt there is nothing to validate, so the user is told and the purchase
            // fails.
            if (purchaseResponse.receipt == null) {
                DpsLog.e(DpsLogCategory.ENTITLEMENT, "No receipt found for %s", _productId);

                alert(MainApplication.getResourceString(R.string.alert_no_receipt));
                throw new EntitlementException(ViewerExceptionCode.STORE_ERROR, purchaseResponse.response.toString());
            }
        }

        // Validate receipt and get an entitlement
        try {
            // On an OK response, the receipt carried by the store response is used as is.
            _entitlementService.addReceipt(purchaseResponse.receipt);
        } catch (EntitlementException ex) {
            // INVALID_PURCHASE and PROJECT_CONFIGURATION carry their own message for the user;
            // every other code gets the generic invalid-purchase alert.
            switch (ex.getErrorCode()) {
                case INVALID_PURCHASE:
                case PROJECT_CONFIGURATION:
                    alert(ex.getUserFacingErrorMessage());
                    break;
                default:
                    alert(MainApplication.getResourceString(R.string.alert_invalid_purchase));
                    break;
            }

            // Rethrowing after the alert ends the operation in failure and skips the entitlement
            // steps that follow.
            throw ex;
        } catch (IOException e) {
            alert(MainApplication.getResourceString(R.string.alert_invalid_purchase));
            throw e;
        }

        // Clear cached non-entitlements
        _entitlementService.clearNonEntitlements();

        // Refresh entitlements for the purchased product
        _entitlementService.refreshEntitlements(Arrays.asList(_productId));
    }

    @Override
    protected String getThreadDescription() {
        // Labels the running thread, for example product#abc for a product id of abc.
        return "product#"+_productId;
    }

    /**
     * A null message shows nothing. The dialog is built and shown on the activity's UI thread, as
     * Android requires for views.
     */
    private void alert(final String message) {
        if (null != message) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(_activity)
                            .setMessage(message)
                            .setPositiveButton(R.string.alert_ok, null)
                            .show();
                }
            });
        }
    }

}
