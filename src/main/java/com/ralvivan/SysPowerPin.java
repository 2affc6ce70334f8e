/*
 * Names power pins as filesystem paths and switches each one through
 * PowerControl.PowerControlClientFacade, passing the full path with true or false. fullPath is the
 * prefix plus shortName: encrypt_on becomes /sys/encrypt_ctrl/encrypt_on. bb_5v_on has an empty
 * prefix, so its full path is /d/debug_control/bb_5v_on, and getShortName returns the same string.
 */
package com.ralvivan;

public enum SysPowerPin implements BaseSystemControl.Pin {
    encrypt_on("/sys/", "encrypt_ctrl/encrypt_on"), bb_ctrl_on("/sys/", "bb_ctrl/bb_ctrl_on"), gpio_bb2(
            "/sys/", "bb_ctrl/gpio_bb2"), gpio_bb3("/sys/", "bb_ctrl/gpio_bb3"), switch_vbat("/sys/",
            "bb_ctrl/switch_vbat"), rfid_on("/sys/", "rfid_ctrl/rfid_on"), bb_5v_on("", "/d/debug_control/bb_5v_on");
    private static final String SYS_PREFIX = "/sys/";
    private final String shortName;
    private final String fullPath;

    SysPowerPin(String path, String shortName) {
        this.shortName = shortName;
        this.fullPath = path + shortName;
    }

    @Override
    public String getPath() {
        return this.fullPath;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void powerOn() {
        PowerControl.PowerControlClientFacade.getInstance().setPower(this.getPath(), true);
    }

    public void powerOff() {
        PowerControl.PowerControlClientFacade.getInstance().setPower(this.getPath(), false);
    }
}
