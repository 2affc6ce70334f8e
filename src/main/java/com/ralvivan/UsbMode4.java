/*
 * Reads and writes the USB control mode through the UsbPin.mode node; UsbControl3 switches to
 * Manual for host mode and back to Auto afterwards.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbMode4 {
    /**
     * Auto is "0" and Manual is "1". setVbusEn works only in Manual, which enterHostMode sets.
     */
    Auto("0"),
    Manual("1")
    ;
    private final String content;

    UsbMode4(String content) {
        this.content = content;
    }

    static void set(UsbMode4 usbMode) throws IOException {
        PinFileIo2.writeFile(UsbPin.mode.getPath(), usbMode.content);
    }

    static UsbMode4 get() throws IOException {
        // The value is trimmed before matching, and anything other than the two constants throws
        // IllegalStateException.
        String content = PinFileIo2.readFile(UsbPin.mode.getPath()).trim();
        if (content.equals(Auto.content)) {
            return Auto;
        }
        if (content.equals(Manual.content)) {
            return Manual;
        }
        throw new IllegalStateException("usb mode unknown content:" + content);
    }
}
