package br.com.galvidor.egl.globorural.operation.exceptions;

import br.com.galvidor.egl.globorural.ViewerException;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;

/**
 * Indicates a failure while performing an operation on an {@link Entity}, contains a {@link ViewerExceptionCode} to indicate
 * the cause of failure.
 *
 */
public class OperationException extends ViewerException {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a code and a message; no constructor here takes a cause.
	 */
	public OperationException(ViewerExceptionCode errorCode, String message) {
		super(errorCode, message);
	}
}
