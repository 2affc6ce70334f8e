/*
 * Maps the USB host setting to the strings stored in UsbPin.host; UsbControl3 writes Otg on
 * entering host mode and Device when no other channel has vbus on.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbHostMode5 {
    Otg("1"),
    Device("0")
    ;
    private static final String TAG = "UsbHost";
    private final String content;

    UsbHostMode5(String content) {
        this.content = content;
    }

    /**
     * Otg writes "1" and Device writes "0". getHostMode trims the value and throws
     * IllegalStateException for anything else.
     */
    static void setHostMode(UsbHostMode5 usbHost) throws IOException {
        // The write is not read back, so a rejected value goes unnoticed unless writeFile throws.
        PinFileIo2.writeFile(UsbPin.host.getPath(), usbHost.content);
    }

    static UsbHostMode5 getHostMode() throws IOException {
        // Trimming removes surrounding whitespace, such as a trailing newline, before comparing.
        String content = PinFileIo2.readFile(UsbPin.host.getPath()).trim();
        if (content.equals(Otg.content)) {
            DebugLog.info(TAG, "host mode :Otg");
            return Otg;
        }
        if (content.equals(Device.content)) {
            DebugLog.info(TAG, "host mode :Device");
            return Device;
        }
        throw new IllegalStateException("usb host unknown content:" + content);
    }
}
