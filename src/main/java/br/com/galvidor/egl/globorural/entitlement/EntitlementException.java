package br.com.galvidor.egl.globorural.entitlement;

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
}
