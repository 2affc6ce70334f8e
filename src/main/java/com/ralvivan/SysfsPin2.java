/*
 * Names each sysfs control file used for module power: every constant passes "/sys/" and a
 * relative path, and PinFile.of joins them into the object behind getPath, powerOn and powerOff.
 */
package com.ralvivan;

public enum SysfsPin2 implements BaseSystemControl.Pin {

    encrypt_on("/sys/", "encrypt_ctrl/encrypt_on"),

    xt_ldo_bb_en("/sys/", "bus/i2c/devices/6-0034/ldo_bb_en"),
    xt_gpio_bb2("/sys/", "devices/soc/soc:xt_dev/xt_gpio_bb2"),
    xt_gpio_bb3("/sys/", "devices/soc/soc:xt_dev/xt_gpio_bb3"),
    xt_switch_vbat_1A5_en("/sys/", "devices/soc/soc:xt_dev/xt_switch_vbat_1A5_en"),
    rfid_on("/sys/", "rfid_ctrl/rfid_on"),

    xt_usb_dcdc_2A5_en("/sys/", "devices/soc/soc:xt_dev/xt_usb_dcdc_2A5_en"),
    xt_usb_switch("/sys/", "devices/soc/soc:xt_dev/xt_usb_switch"),

    xt_demo_otg_en("/sys/", "devices/soc/soc:xt_dev/xt_demo_otg_en");

    private static final String SYS_ROOT = "/sys/";

    private final String shortName;
    private final BaseSystemControl.Pin.PinFile pinControl;

    @Override
    public String getPath() {
        return pinControl.getFullPath();
    }

    public String getShortName() {
        return shortName;
    }


    /**
     * The second argument also becomes shortName, so getShortName returns the relative path, such
     * as "rfid_ctrl/rfid_on", rather than a bare file name.
     */
    SysfsPin2(String path, String shortName) {
        this.shortName = shortName;
        this.pinControl = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    /**
     * Writes true through PinFile.set; powerOff writes false.
     */
    public void powerOn() {
        pinControl.set(true);
    }

    public void powerOff() {
        pinControl.set(false);
    }
}
