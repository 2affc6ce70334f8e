/*
 * Lists the control pins as files under /sys/. enable, disable and raw writes become writes
 * through a PinFile built from the root path and the pin's relative path.
 */
package com.ralvivan;

/**
 * 所有管脚控制信号
 */
public enum SenterCtrlPin implements BaseSystemControl.Pin {

    scan_in_en("/sys/", "class/senter_ctrl/SCAN_IN_EN/value"),
    scan_trig("/sys/", "class/senter_ctrl/SCAN_TRIG/value"),
    ldo_fb_en("/sys/", "class/senter_ctrl/LDO_FB_EN/value"),
    switch_05a_en3("/sys/", "class/senter_ctrl/SWITCH_0.5A_EN3/value"),
    usb_dcdc_15a_en("/sys/", "class/senter_ctrl/USB_DCDC_1.5A_EN/value")
    ;


    private static final String SYS_PATH = "/sys/";
    private final PinFile pinControl;
    private final String shortName;


    SenterCtrlPin(String path, String shortName) {
        // shortName keeps the whole relative path, such as class/senter_ctrl/SCAN_TRIG/value.
        // PowerCountedPin2 uses it in counter names and log text.
        this.shortName = shortName;
        this.pinControl = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    @Override
    public String getPath() {
        return this.pinControl.getFullPath();
    }

    public String getShortName() {
        return this.shortName;
    }

    public void enable() {
        this.pinControl.set(true);
    }

    public void disable() {
        this.pinControl.set(false);
    }

    public void writeValue(String content) {
        this.pinControl.write(content);
    }

}
