package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class ImagerProperties {
    public int Size;
    public int EngineID;
    public int Rows;
    public int Columns;
    public int BitsPerPixel;
    public int Rotation;
    public int AimerXoffset;
    public int AimerYoffset;
    public int YDepth;
    public int ColorFormat;
    public int NumBuffers;
    public int PSOCMajorRev;
    public int PSOCMinorRev;
    public String EngineSerialNum;
    public int FirmwareEngineID;
    public int AimerType;
    public int AimerColor;
    public int IllumColor;
    public int Optics;
    public String EnginePartNum;
}
