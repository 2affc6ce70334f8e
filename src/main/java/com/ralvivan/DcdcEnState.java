/*
 * Maps the USB dcdc_en sysfs file to two constants, On for "1" and Off for "0". setState writes
 * the constant's value through SysfsIo. getState reads the file back, trims it, logs the state it
 * found, and throws IllegalStateException on any other content.
 */
package com.ralvivan;

import java.io.IOException;

enum DcdcEnState {
    On("1"), Off("0"),;
    private final String value;

    private DcdcEnState(String content) {
        this.value = content;
    }

    static void setState(final DcdcEnState usbDcdcEn) throws IOException {
        SysfsIo.write(UsbSysfsPin.dcdc_en.getPath(), usbDcdcEn.value);
    }

    private static final String DCDC_TAG = "UsbDcdcEn";

    static DcdcEnState getState() throws IOException {
        final String content = SysfsIo.read(UsbSysfsPin.dcdc_en.getPath()).trim();
        if (content.equals(On.value)) {
            DebugLog.info(DCDC_TAG, "usb dcdc_en :On");
            return On;
        } else if (content.equals(Off.value)) {
            DebugLog.info(DCDC_TAG, "usb dcdc_en :Off");
            return Off;
        } else {
            throw new IllegalStateException("usb dcdc_en unknown content:" + content);
        }
    }
}
