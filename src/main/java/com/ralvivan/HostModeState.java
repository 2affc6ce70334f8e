/*
 * Maps the USB host sysfs file to two constants, Otg for "1" and Device for "0". setHostMode
 * writes the constant's value through SysfsIo. getHostMode trims what it reads, logs the matching
 * mode, and throws IllegalStateException when the content is neither value.
 */
package com.ralvivan;

import java.io.IOException;

enum HostModeState {
    Otg("1"), Device("0");
    private final String value;

    private HostModeState(String content) {
        this.value = content;
    }

    static void setHostMode(final HostModeState usbHost) throws IOException {
        SysfsIo.write(UsbSysfsPin.host.getPath(), usbHost.value);
    }

    private static final String HOST_TAG = "UsbHost";

    static HostModeState getHostMode() throws IOException {
        final String content = SysfsIo.read(UsbSysfsPin.host.getPath()).trim();
        if (content.equals(Otg.value)) {
            DebugLog.info(HOST_TAG, "host mode :Otg");
            return Otg;
        } else if (content.equals(Device.value)) {
            DebugLog.info(HOST_TAG, "host mode :Device");
            return Device;
        } else {
            throw new IllegalStateException("usb host unknown content:" + content);
        }
    }
}
