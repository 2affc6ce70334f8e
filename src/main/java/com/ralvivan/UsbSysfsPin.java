/*
 * Names the control files under one fixed sysfs device directory and resolves each one to a
 * PinFile path, which getPath returns.
 */
package com.ralvivan;

import java.io.File;

enum UsbSysfsPin {

    host("host"), channel("channel"), mode("mode"),
    vbus_en("vbus_en"),
    dcdc_en("dcdc_en"),
    ;


    private static final String TAG = "UsbControl";
    private static final String BASE_PATH = "/sys/devices/platform/soc/4a84000.i2c/i2c-1/1-002d/";
    private final BaseSystemControl.Pin.PinFile pinFile;
    private final File file;


    private UsbSysfsPin(String shortName) {
        this.file = new File(BASE_PATH, shortName);
        // If the file does not exist, path stays null, and PinFile's concatenation then yields the
        // text null plus the short name, for example nullchannel.
        String path = null;
        if (file.exists()) {
            path = BASE_PATH;
            DebugLog.debug("UsbControl", "usb pin path" + 1);
        }
        this.pinFile = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }


    public synchronized String getPath() {
        return this.pinFile.getFullPath();
    }
}
