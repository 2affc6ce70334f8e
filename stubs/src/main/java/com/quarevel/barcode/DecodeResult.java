package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class DecodeResult {
    public String barcodeData;
    public byte[] byteBarcodeData;
    public byte codeId;
    public byte aimId;
    public byte aimModifier;
    public int length;
}
