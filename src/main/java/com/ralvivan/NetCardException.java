/*
 * Checked exception, carrying no message, that ensureNCardReady throws when the network card does
 * not become ready.
 */
package com.ralvivan;

public class NetCardException extends java.lang.Exception {

    private static final long serialVersionUID = 2175065251143362408L;
}
