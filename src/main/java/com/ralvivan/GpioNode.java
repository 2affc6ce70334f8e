/*
 * Lists the sysfs control nodes by name, each built from a root path and a relative name, and lets
 * a caller read the resulting path or write the node on or off.
 */
package com.ralvivan;

public enum GpioNode implements BaseSystemControl.Pin {

    senter_gpio_3p3_en("/sys/", "senter_ctrl/senter_gpio_3p3_en"),
    senter_gpio_135("/sys/", "senter_ctrl/senter_gpio_135"),
    senter_gpio_22("/sys/", "senter_ctrl/senter_gpio_22"),
    senter_gpio_136("/sys/", "senter_ctrl/senter_gpio_136"),
    senter_gpio_23("/sys/", "senter_ctrl/senter_gpio_23"),
    senter_vcc_3p3_en("/sys/", "senter_ctrl/senter_vcc_3p3_en"),
    senter_gps_en("/sys/", "senter_ctrl/senter_gps_en"),

    xt_uart_start("/sys/", "bus/i2c/devices/5-0018/xt_uart_start"),
    xt_scan_3v3_en("/sys/", "bus/i2c/devices/5-0018/xt_scan_3v3_en"),
    senter_vbatt_en("/sys/", "senter_ctrl/senter_vbatt_en"),
    senter_dc_in_en("/sys/", "senter_ctrl/senter_dc_in_en"),

    enable_lf("/sys/", "bus/i2c/devices/5-0030/enable"),
    enable_lf_v11("/sys/", "senter_ctrl/senter_lf_en"),
    ;

    private static final String SYSFS_ROOT = "/sys/";


    private final BaseSystemControl.Pin.PinFile node;

    private final String shortName;


    GpioNode(String path, String shortName) {
        this.shortName = shortName;
        // The full path returned by getPath is whatever PinFile reports for this root and relative
        // name.
        this.node = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    @Override
    public String getPath() {
        return node.getFullPath();
    }

    public String getShortName() {
        return shortName;
    }

    public void enable() {
        // enable writes true and disable writes false to the same node; nothing in this enum reads
        // back or caches the state.
        this.node.set(true);
    }

    public void disable() {
        this.node.set(false);
    }

}
