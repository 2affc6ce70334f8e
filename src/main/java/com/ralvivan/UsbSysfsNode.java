/*
 * Resolves each hub control node to one full path when the enum loads, picking whichever of two
 * candidate directories holds the file.
 */
package com.ralvivan;

import java.io.File;

enum UsbSysfsNode {
    host("host"), channel("channel"), mode("mode"), vbus_en("vbus_en"), dcdc_en(
            "dcdc_en");
    private final BaseSystemControl.Pin.PinFile node;

    private UsbSysfsNode(String shortName) {
        final String tag = "UsbControl";

        final String path = "/sys/devices/platform/soc/soc:usbhub_port_dev/portctrl/";
        final String emptyPath = "";

        File file1 = new File(path, shortName);
        // The second candidate uses an empty parent directory.
        File file2 = new File(emptyPath, shortName);

        // exactly one of the two candidate locations must exist
        if (file1.exists() == file2.exists()) {
            // Throwing in the constructor fails the enum's class initialization, so no node can
            // then be used.
            throw new IllegalStateException("file1 and file2 all not exist or all exist");
        }

        String p = null;

        if (file1.exists()) {
            p = path;
            DebugLog.debug(tag, "usb pin path1");
        } else if (file2.exists()) {
            p = emptyPath;
            DebugLog.debug(tag, "usb pin path2");
        } else {
            throw new IllegalStateException();
        }

        this.node = BaseSystemControl.Pin.PinFile.of(p, shortName);
    }

    /**
     * Returns the path chosen at load time; existence is not checked again.
     */
    public synchronized String read() {
        return this.node.getFullPath();
    }
}
