/*
 * Maps the two USB modes to the strings written to the sysfs mode node, whose path comes from
 * UsbSysfsNodeLite.mode.read(). getUsbMode trims the file content and maps it back, throwing
 * IllegalStateException for anything else, e.g. "1\n" gives Manual and "2" throws.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbMode {
    Auto("0"), Manual("1");
    private final String content;

    UsbMode(String pmc) {
        this.content = pmc;
    }

    static void setUsbMode(UsbMode usbMode) throws IOException {
        PinFileIoAlt.writeFile(UsbSysfsNodeLite.mode.read(), usbMode.content);
    }

    static UsbMode getUsbMode() throws IOException {
        String content = PinFileIoAlt.readFile(UsbSysfsNodeLite.mode.read()).trim();
        if (content.equals(Auto.content)) {
            return Auto;
        } else if (content.equals(Manual.content)) {
            return Manual;
        } else {
            throw new IllegalStateException("usb mode unknown content:" + content);
        }
    }
}
