/*
 * Maps each serial module to its /dev/ttyXRM device path, which the handles return from getPath.
 */
package com.ralvivan;

enum TtyDevice {

    ttyXRM0_Lf("/dev/ttyXRM0"),
    ttyXRM1_Uhf("/dev/ttyXRM1"),
    ttyXRM3_Barcode("/dev/ttyXRM3"),
    ;
    private final String path;

    public final String getPath() {
        return path;
    }

    TtyDevice(String path) {
        this.path = path;
    }
}
