/*
 * Maps the UHF and barcode serial links to fixed device file paths; the low-frequency handle also
 * uses the UHF path.
 */
package com.ralvivan;

enum TtyPath2  {
    ttyHSL0_Uhf("/dev/ttyHSL0"),
    ttyHSL3_Barcode("/dev/ttyHSL3")
    ;


    private final String path;

    public final String getPath() {
        return path;
    }


    TtyPath2(String path) {
        this.path = path;
    }

}
