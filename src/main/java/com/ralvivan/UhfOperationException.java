/*
 * Checked exception with no members beyond its serial version field.
 */
package com.ralvivan;

public class UhfOperationException extends Exception {

    private static final long serialVersionUID = 1403983128026370874L;

}
