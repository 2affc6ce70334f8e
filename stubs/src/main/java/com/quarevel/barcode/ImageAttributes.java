package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class ImageAttributes {
    public int ImageSize;
    public int ExposureValue;
    public int GainValue;
    public int IlluminationValue;
    public int IlluminationMaxValue;
    public int IlluminationClipValue;
}
