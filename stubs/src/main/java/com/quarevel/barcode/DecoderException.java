package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class DecoderException extends Exception {
    private final int errorCode;

    public DecoderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
