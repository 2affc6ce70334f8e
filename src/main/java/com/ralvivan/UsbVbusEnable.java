/*
 * Maps VBUS off and on to "0" and "1" in the sysfs vbus_en node. setVbusEnable writes only when
 * the mode node reads Manual, e.g. a mode of "0" makes it throw before anything is written.
 * getVbusEnable trims the content and maps it back, rejecting unknown values.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbVbusEnable {

    Off("0"), On("1");

    private final String content;

    UsbVbusEnable(String pmc) {
        this.content = pmc;
    }

    static void setVbusEnable(UsbVbusEnable vbusEnable) throws IOException {
        UsbMode usbMode = UsbMode.getUsbMode();
        if (usbMode != UsbMode.Manual) {
            throw new IllegalStateException("usb mode must be manual mode");
        }
        PinFileIoAlt.writeFile(UsbSysfsNodeLite.vbus_en.read(), vbusEnable.content);
    }

    static UsbVbusEnable getVbusEnable() throws IOException {
        String content = PinFileIoAlt.readFile(UsbSysfsNodeLite.vbus_en.read()).trim();
        if (content.equals(On.content)) {
            return On;
        } else if (content.equals(Off.content)) {
            return Off;
        } else {
            throw new IllegalStateException("usb vbusEn unknown content:" + content);
        }
    }
}
