/*
 * Maps the USB mode sysfs file, with Auto for "0" and Manual for "1". set writes the value. get
 * trims what it reads and throws IllegalStateException on anything else.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbModeState {
    Auto("0"), Manual("1"),;
    private final String value;

    private UsbModeState(String content) {
        this.value = content;
    }

    static void set(final UsbModeState usbMode) throws IOException {
        SysfsIo.write(UsbSysfsPin.mode.getPath(), usbMode.value);
    }

    static UsbModeState get() throws IOException {
        final String content = SysfsIo.read(UsbSysfsPin.mode.getPath()).trim();
        if (content.equals(Auto.value)) {
            return Auto;
        } else if (content.equals(Manual.value)) {
            return Manual;
        } else {
            throw new IllegalStateException("usb mode unknown content:" + content);
        }
    }
}
