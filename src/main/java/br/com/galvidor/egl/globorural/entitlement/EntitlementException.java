package br.com.galvidor.egl.globorural.entitlement;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.ViewerException;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;

/**
 * A purchase or entitlement could not be completed.
 */
public class EntitlementException extends ViewerException {

    private static final long serialVersionUID = 1L;

    public EntitlementException(ViewerExceptionCode errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * A refused receipt tells the reader that the purchase could not be validated.
     */
    @Override
    public String getUserFacingErrorMessage() {
        if (getErrorCode() == ViewerExceptionCode.INVALID_PURCHASE) {
            return MainApplication.getResourceString(R.string.alert_invalid_purchase);
        }
        return super.getUserFacingErrorMessage();
    }
}
