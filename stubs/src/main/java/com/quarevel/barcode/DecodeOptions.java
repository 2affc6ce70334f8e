package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class DecodeOptions {
    public int PrintWeight;
    public int DecodeMode;
    public int LinearRange;
    public int VideoReverse;
    public int DecAttemptLimit;
    public int SearchLimit;
    public int CallbackWaitTimeout;
    public int MultiReadCount;
}
