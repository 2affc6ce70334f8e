/*
 * Builds each hub control node's path from the portctrl directory, and checks only that one
 * location when the enum loads.
 */
package com.ralvivan;

import java.io.File;

enum UsbSysfsNodeLite {
    host("host"), channel("channel"), mode("mode"), vbus_en("vbus_en"), dcdc_en(
            "dcdc_en");
    private final BaseSystemControl.Pin.PinFile node;

    private UsbSysfsNodeLite(String shortName) {
        final String tag = "UsbControl";

        final String path = "/sys/devices/platform/soc/soc:usbhub_port_dev/portctrl/";

        File file = new File(path, shortName);

        String p = null;

        if (file.exists()) {
            p = path;
            DebugLog.debug(tag, "usb pin path1");
        }

        this.node = BaseSystemControl.Pin.PinFile.of(p, shortName);
    }

    /**
     * Returns the path fixed at load time.
     */
    public synchronized String read() {
        return this.node.getFullPath();
    }
}
