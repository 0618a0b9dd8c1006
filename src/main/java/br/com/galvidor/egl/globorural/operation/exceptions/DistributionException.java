/*
 * Carries the URL and HTTP response code of a failed content-service exchange, and turns its error
 * code into localized text for display.
 */
package br.com.galvidor.egl.globorural.operation.exceptions;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.ViewerException;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;

/**
 * Represents a communication failure with the Content Service.
 */
public class DistributionException extends ViewerException {

	private static final long serialVersionUID = 1L;

	private final int _responseCode;

	private final String _url;

	public DistributionException(ViewerExceptionCode errorCode, String message, Throwable throwable, String url, int responseCode) {
		// The URL and code are appended directly after message with no separator, so any spacing
		// must come from message; a null url shows as "Unknown". E.g. "Fetch failed. ", null, 404
		// gives "Fetch failed. URL: Unknown, ResponseCode: 404".
		super(errorCode, message + "URL: " + (url != null ? url : "Unknown") + ", ResponseCode: " + responseCode, throwable);
		_url = url;
		_responseCode = responseCode;
	}

	public String getUrl() {
		return _url;
	}

	public int getResponseCode() {
		return _responseCode;
	}
	@Override
	public String getUserFacingErrorMessage() {
		String errorMessage = null;

		// Only NOT_FOUND, BAD_RESPONSE and INVALID_TICKET get their own strings; every other code
		// falls back to the issue-list update error.
		switch(getErrorCode()){
		case NOT_FOUND: {
			errorMessage = MainApplication.getResourceString(R.string.content_not_found);
			break;
		}
		case BAD_RESPONSE: {
			errorMessage = MainApplication.getResourceString(R.string.download_failed);
			break;
		}
		case INVALID_TICKET: {
			errorMessage = MainApplication.getResourceString(R.string.update_error_invalid_ticket);
			break;
		}
		default: {
			errorMessage = MainApplication.getResourceString(R.string.update_error_issue_list);
		}
		}
		return errorMessage;
	}
}
