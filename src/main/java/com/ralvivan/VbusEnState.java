/*
 * Reads and writes the USB vbus_en file as On for "1" and Off for "0". setVbusEn first reads the
 * mode through UsbModeState.get and throws IllegalStateException unless it is Manual. getVbusEn
 * trims the content and rejects unknown values.
 */
package com.ralvivan;

import java.io.IOException;

enum VbusEnState {
    Off("0"), On("1"),;
    private final String value;

    private VbusEnState(String content) {
        this.value = content;
    }

    static void setVbusEn(final VbusEnState usbVbusEn) throws IOException {
        if (UsbModeState.get() != UsbModeState.Manual) {
            throw new IllegalStateException("usb mode must be manual mode");
        }
        SysfsIo.write(UsbSysfsPin.vbus_en.getPath(), usbVbusEn.value);
    }

    static VbusEnState getVbusEn() throws IOException {
        final String content = SysfsIo.read(UsbSysfsPin.vbus_en.getPath()).trim();
        if (content.equals(On.value)) {
            return On;
        } else if (content.equals(Off.value)) {
            return Off;
        } else {
            throw new IllegalStateException("usb vbusEn unknown content:" + content);
        }
    }
}
