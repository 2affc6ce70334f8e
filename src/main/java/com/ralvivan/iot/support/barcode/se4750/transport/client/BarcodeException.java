/*
 * Wraps a server-side Throwable as the cause and reuses its message; a null cause leaves both the
 * message and the cause null.
 */
package com.ralvivan.iot.support.barcode.se4750.transport.client;

/**
 * The error the se4750 server reported for a command.
 */
public class BarcodeException extends Exception {

    public BarcodeException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
