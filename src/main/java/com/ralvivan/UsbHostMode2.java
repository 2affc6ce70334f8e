/*
 * Maps the USB host node to two constants. setHostMode writes a constant's content to the node
 * named by UsbSysfsNodeLite.host, and getHostMode reads that node back, logging the recognised
 * mode before returning it.
 */
package com.ralvivan;

import java.io.IOException;

/**
 * "1" selects Otg and "0" selects Device in the host node. A read is trimmed, and any other value
 * throws IllegalStateException.
 */
enum UsbHostMode2 {
    Otg("1"), Device("0");
    private final static String TAG = "UsbHost";
    private final String content;

    UsbHostMode2(String pmc) {
        this.content = pmc;
    }

    static void setHostMode(UsbHostMode2 usbHost) throws IOException {
        PinFileIoAlt.writeFile(UsbSysfsNodeLite.host.read(), usbHost.content);
    }

    static UsbHostMode2 getHostMode() throws IOException {
        String content = PinFileIoAlt.readFile(UsbSysfsNodeLite.host.read()).trim();
        // Trimming first lets a trailing newline still match: "0\n" becomes "0" and returns
        // Device, while an empty read throws.
        if (content.equals(Otg.content)) {
            DebugLog.info(TAG, "host mode :Otg");
            return Otg;
        } else if (content.equals(Device.content)) {
            DebugLog.info(TAG, "host mode :Device");
            return Device;
        } else {
            throw new IllegalStateException("usb host unknown content:" + content);
        }
    }
}
