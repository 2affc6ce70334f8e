/*
 * Checked exception that carries the MacErrorCode of a failed MAC operation, read back through
 * getError.
 */
package com.ralvivan;

public class MacException extends Exception {
	private static final long serialVersionUID = -1714881367814468932L;

	private final MacErrorCode error;

	public MacException (final MacErrorCode macError) {
		this.error = macError;
	}

	public MacErrorCode getError() {
		return error;
	}
}
