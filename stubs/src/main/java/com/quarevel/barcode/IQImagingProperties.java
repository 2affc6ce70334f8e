package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class IQImagingProperties {
    public int AspectRatio;
    public int X_Offset;
    public int Y_Offset;
    public int Width;
    public int Height;
    public int Resolution;
    public int Format;
    public int Reserved;
}
