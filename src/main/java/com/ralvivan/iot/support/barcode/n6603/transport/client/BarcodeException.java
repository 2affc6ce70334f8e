/*
 * Turns a numeric server error code into a decoder ResultID by indexing the enum's values. The
 * server's text is kept as the exception message.
 */
package com.ralvivan.iot.support.barcode.n6603.transport.client;

import com.quarevel.barcode.HoneywellN6603;

/**
 * The error the n6603 server reported for a command: the decoder's result ID (the server sends its
 * ordinal; its own code -100, a failure outside the decoder, reads as RESULT_ERR_EXCEPTION) and its
 * message.
 */
public class BarcodeException extends Exception {

    private final HoneywellN6603.DecoderException.ResultID resultID;

    public BarcodeException(int errorCode, String message) {
        super(message);
        HoneywellN6603.DecoderException.ResultID id = HoneywellN6603.DecoderException.ResultID.RESULT_ERR_EXCEPTION;
        HoneywellN6603.DecoderException.ResultID[] ids = HoneywellN6603.DecoderException.ResultID.values();
        // Only indices inside the enum are used. For example, code 0 maps to the first constant,
        // while -100 or any code at or past values().length keeps RESULT_ERR_EXCEPTION.
        if (errorCode >= 0 && errorCode < ids.length) {
            id = ids[errorCode];
        }
        this.resultID = id;
    }

    public HoneywellN6603.DecoderException.ResultID getResultID() {
        return resultID;
    }
}
