/*
 * Carries a ViewerExceptionCode along with the usual message and cause. A catcher can branch on
 * the code while passing the message to the reader unchanged.
 */
package br.com.galvidor.egl.globorural;

/**
 * A failure of the viewer with a {@link ViewerExceptionCode} telling its cause.
 */
public class ViewerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Set once by either constructor and read back through getErrorCode.
     */
    private final ViewerExceptionCode _errorCode;

    public ViewerException(ViewerExceptionCode errorCode, String message) {
        super(message);
        _errorCode = errorCode;
    }

    public ViewerException(ViewerExceptionCode errorCode, String message, Throwable throwable) {
        super(message, throwable);
        _errorCode = errorCode;
    }

    public ViewerExceptionCode getErrorCode() {
        return _errorCode;
    }

    public String getUserFacingErrorMessage() {
        return getMessage();
    }
}
