/*
 * Maps each serial port constant to its /dev path; ttyMSM2_Jecket is returned by the barcode,
 * far-infrared, laser ranging and UHF handles.
 */
package com.ralvivan;

enum TtyPort2 {
    ttyMSM0("/dev/ttyMSM0"),
    ttyMSM1("/dev/ttyMSM1"),
    ttyMSM2_Jecket("/dev/ttyMSM2"),
    ttyXRM0_Rfid("/dev/ttyXRM0"),
    ;

    private final String path;

    public final String getPath() {
        return path;
    }

    TtyPort2(String path) {
        this.path = path;
    }

}
