/*
 * Names the five GPIO value files under /sys/class/senter_gpio and holds one PinFile for each. on
 * and off write 1 and 0, and write sends arbitrary text. Each PinFile is built in the enum
 * constructor, so every file is opened when the enum first initializes.
 */
package com.ralvivan;

public enum GpioPin implements BaseSystemControl.Pin {


    scan_in_en("/sys/", "class/senter_gpio/xt_scan_in_en/value"),
    scan_trig("/sys/", "class/senter_gpio/xt_scan_trig/value"),
    ldo_fb_en("/sys/", "class/senter_gpio/xt_ldo_fb_en/value"),
    uart_sel_en("/sys/", "class/senter_gpio/xt_uart_en/value"),
    lf_3v3_en("/sys/", "class/senter_gpio/xt_lf_en/value"),;

    private static final String SYS_PREFIX = "/sys/";
    private final PinFile file;
    private final String shortName;


    private GpioPin(String path, String shortName) {
        this.shortName = shortName;
        // The path /sys/ ends with a slash, as PinFile's plain concatenation requires, so the
        // result is /sys/class/senter_gpio/... .
        this.file = PinFile.of(path, shortName);
    }

    @Override
    public String getPath() {
        return this.file.getFullPath();
    }

    public String getShortName() {
        return shortName;
    }


    public void on() {
        file.set(true);
    }

    public void off() {
        file.set(false);

    }

    public void write(String content) {
        file.write(content);

    }
}
