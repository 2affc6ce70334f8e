/*
 * Maps the two dcdc_en states to the strings written to and read from the UsbPin.dcdc_en node, and
 * logs each value it recognises on read.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbDcdc3 {
    On("1"),
    Off("0")
    ;
    private static final String TAG = "UsbDcdcEn";
    private final String content;

    UsbDcdc3(String content) {
        this.content = content;
    }

    /**
     * Writes "1" or "0" to dcdc_en. readDcdc trims the value and throws IllegalStateException for
     * anything else.
     */
    static void setDcdc(UsbDcdc3 usbHost) throws IOException {
        PinFileIo2.writeFile(UsbPin.dcdc_en.getPath(), usbHost.content);
    }

    static UsbDcdc3 readDcdc() throws IOException {
        // Trimming lets a value with surrounding whitespace, such as a trailing newline, still
        // match; readFile returns at most 300 chars.
        String content = PinFileIo2.readFile(UsbPin.dcdc_en.getPath()).trim();
        if (content.equals(On.content)) {
            DebugLog.info(TAG, "usb dcdc_en :On");
            return On;
        }
        if (content.equals(Off.content)) {
            DebugLog.info(TAG, "usb dcdc_en :Off");
            return Off;
        }
        throw new IllegalStateException("usb dcdc_en unknown content:" + content);
    }
}
