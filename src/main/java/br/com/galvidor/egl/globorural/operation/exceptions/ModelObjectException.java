/*
 * Wraps a failure on a model object with an error code and turns that code into text for display,
 * using a localized message only for an empty search result.
 */
package br.com.galvidor.egl.globorural.operation.exceptions;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.ViewerException;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;

/**
 * Indicates an error performing an operation on a {@link ModelObject}.
 */
public class ModelObjectException extends ViewerException {

	private static final long serialVersionUID = 1L;

	public ModelObjectException(ViewerExceptionCode errorCode, String message, Throwable throwable) {
		super(errorCode, message, throwable);
	}

	@Override
	public String getUserFacingErrorMessage() {
		String errorMessage = null;

		// Any code other than SEARCH_COLLECTION_NO_RESULTS returns a fixed English string instead
		// of a resource lookup.
		switch(getErrorCode()){
			case SEARCH_COLLECTION_NO_RESULTS: {
				errorMessage = MainApplication.getResourceString(R.string.no_results_found);
				break;
			}
			default: {
				errorMessage = "Unknown Model Object Exception";
			}
		}
		return errorMessage;
	}
}
