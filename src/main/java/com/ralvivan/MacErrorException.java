/*
 * Checked exception that carries a MacError, read back through getMacError; printStackTrace first
 * logs the error and its code through DebugLog, then prints the standard trace.
 */
package com.ralvivan;

import com.ralvivan.DebugLog;

public class MacErrorException extends Exception {

	private static final long serialVersionUID = -1714881367814468932L;

	private final MacError macError;

	/**
	 * macError must not be null, because printStackTrace calls getCode on it.
	 */
	public MacErrorException(final MacError macError) {
		this.macError = macError;
	}

	public MacError getMacError() {
		return macError;
	}

	@Override
	public void printStackTrace() {
		DebugLog.error("MacErrorException", new Object[] { "macError:" + macError + "macErrorCode:" + macError.getCode() });
		super.printStackTrace();
	};
}
