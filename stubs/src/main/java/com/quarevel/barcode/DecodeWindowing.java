package com.quarevel.barcode;

/*
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps:
 * only the members HoneywellN6603 uses. See Decoder.java for how the imager is modelled.
 */
public class DecodeWindowing {
    /** A decode window: upper-left x, y, lower-right x, y. */
    public static class a {
        public int a;
        public int b;
        public int c;
        public int d;
    }

    /** The window's limits: min/max of each corner coordinate. */
    public static class b {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int g;
        public int h;
    }
}
