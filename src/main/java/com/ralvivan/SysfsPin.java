/*
 * Each constant names one sysfs control file. The constructor builds a PinFile from the "/sys/"
 * base and the relative path. getPath returns the file's full path, and powerOn and powerOff write
 * true or false through it. GpioPins uses the relative path to name counters and log messages.
 */
package com.ralvivan;

public enum SysfsPin implements BaseSystemControl.Pin {
    encrypt_on    ("/sys/", "encrypt_ctrl/encrypt_on"),
    xt_ldo_bb_en("/sys/", "devices/soc/soc:xt_dev/xt_ldo_bb_en"),
    xt_gpio_bb2("/sys/", "devices/soc/soc:xt_dev/xt_gpio_bb2"),
    xt_gpio_bb3("/sys/", "devices/soc/soc:xt_dev/xt_gpio_bb3"),
    xt_switch_vbat_1A5_en("/sys/", "devices/soc/soc:xt_dev/xt_switch_vbat_1A5_en"),
    rfid_on("/sys/", "rfid_ctrl/rfid_on"),
    rfid_on_enable("/sys/", "bus/i2c/devices/1-0030/enable"),
    xt_usb_dcdc_2A5_en("/sys/", "devices/soc/soc:xt_dev/xt_usb_dcdc_2A5_en"),
    xt_usb_switch("/sys/", "devices/soc/soc:xt_dev/xt_usb_switch"),
    xt_demo_otg_en("/sys/", "devices/soc/soc:xt_dev/xt_demo_otg_en");

    private final String relativePath;

    private final BaseSystemControl.Pin.PinFile sysfsFile;
    private final static String sysPrefix = "/sys/";

    SysfsPin(String path, String shortName) {
        // The relative path is kept apart from the full path so that counter names such as
        // "pin_rfid_ctrl/rfid_on" omit the "/sys/" base.
        this.relativePath = shortName;
        this.sysfsFile = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    @Override
    public String getPath() {
        return sysfsFile.getFullPath();
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void powerOn() {
        // Switching on writes true to the sysfs file, and switching off writes false.
        sysfsFile.set(true);
    }

    public void powerOff() {
        sysfsFile.set(false);
    }
}
