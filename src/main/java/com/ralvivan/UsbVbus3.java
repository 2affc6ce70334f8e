/*
 * Reads and writes the vbus enable flag on the UsbPin.vbus_en node; UsbControl3 reads it once per
 * probed channel to decide whether to leave host mode.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbVbus3 {
    Off("0"),
    On("1")
    ;
    private final String content;

    UsbVbus3(String content) {
        this.content = content;
    }

    /**
     * Reads the mode first and throws IllegalStateException unless it is Manual; in that case
     * nothing is written.
     */
    static void setVbusEn(UsbVbus3 usbVbusEn) throws IOException {
        if (UsbMode4.get() != UsbMode4.Manual) {
            throw new IllegalStateException("usb mode must be manual mode");
        }
        PinFileIo2.writeFile(UsbPin.vbus_en.getPath(), usbVbusEn.content);
    }

    static UsbVbus3 getVbusEn() throws IOException {
        // Trims the value read and accepts only the two constants' strings; any other content
        // throws IllegalStateException, with no retry.
        String content = PinFileIo2.readFile(UsbPin.vbus_en.getPath()).trim();
        if (content.equals(On.content)) {
            return On;
        }
        if (content.equals(Off.content)) {
            return Off;
        }
        throw new IllegalStateException("usb vbusEn unknown content:" + content);
    }
}
