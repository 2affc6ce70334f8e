/*
 * Names the USB control files under one i2c device directory in sysfs and gives each file's full
 * path through a PinFile.
 */
package com.ralvivan;

import java.io.File;

enum UsbPin  {
    host("host"),
    channel("channel"),
    mode("mode"),
    vbus_en("vbus_en"),
    dcdc_en("dcdc_en"),
    ;
    private static final String TAG = "UsbControl";
    private static final String BASE_PATH = "/sys/devices/platform/soc/78b7000.i2c/i2c-3/3-002d/";
    private final BaseSystemControl.Pin.PinFile pinControl;
    private final File file;

    UsbPin(String shortName) {
        file = new File(BASE_PATH, shortName);
        // The file is checked once, when the enum is loaded. If it is absent, the PinFile gets a
        // null base path.
        String basePath = null;
        if (file.exists()) {
            basePath = BASE_PATH;
            DebugLog.verbose(TAG, "usb pin path1");
        }
        pinControl = BaseSystemControl.Pin.PinFile.of(basePath, shortName );
    }

    public synchronized String getPath() {
        return pinControl.getFullPath();
    }


}
