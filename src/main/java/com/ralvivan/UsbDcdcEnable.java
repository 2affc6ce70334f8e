/*
 * Maps the USB DC-DC enable node to two constants. setState writes a constant's content to the
 * node named by UsbSysfsNodeLite.dcdc_en, and getState reads it back, logging each recognised
 * state before returning it.
 */
package com.ralvivan;

import java.io.IOException;

/**
 * "1" is On and "0" is Off in dcdc_en. A read is trimmed, and any other content throws
 * IllegalStateException.
 */
enum UsbDcdcEnable {
    On("1"), Off("0");
    private final static String TAG = "UsbDcdcEn";
    private final String content;

    UsbDcdcEnable(String pmc) {
        this.content = pmc;
    }

    static void setState(UsbDcdcEnable state) throws IOException {
        PinFileIoAlt.writeFile(UsbSysfsNodeLite.dcdc_en.read(), state.content);
    }

    static UsbDcdcEnable getState() throws IOException {
        String content = PinFileIoAlt.readFile(UsbSysfsNodeLite.dcdc_en.read()).trim();
        // Matching against each constant's own content keeps the mapping in the constructor only;
        // for example, a read of "1\n" trims to "1" and returns On.
        if (content.equals(On.content)) {
            DebugLog.info(TAG, "usb dcdc_en :On");
            return On;
        } else if (content.equals(Off.content)) {
            DebugLog.info(TAG, "usb dcdc_en :Off");
            return Off;
        } else {
            throw new IllegalStateException("usb dcdc_en unknown content:" + content);
        }
    }
}
