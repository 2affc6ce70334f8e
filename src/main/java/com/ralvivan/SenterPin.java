/*
 * Names each board control line and binds it to a sysfs value file under /sys/. setHigh and setLow
 * write that file through a PinFile built once per constant.
 */
package com.ralvivan;

@SuppressWarnings("Duplicates")
public enum SenterPin implements BaseSystemControl.Pin {

    senter_gpio_3p3_en("/sys/", "class/senter_gpio/senter_gpio_3p3_en/value"),
    senter_gpio_135("/sys/", "class/senter_gpio/senter_gpio135/value"),
    senter_gpio_22("/sys/", "class/senter_gpio/senter_gpio_22/value"),
    senter_gpio_136("/sys/", "class/senter_gpio/senter_gpio_136/value"),
    senter_gpio_23("/sys/", "class/senter_gpio/senter_gpio_23/value"),
    senter_vcc_3p3_en("/sys/", "class/senter_gpio/senter_vcc_3p3_en/value"),
    xt_uart_start("/sys/", "class/senter_gpio/xt_uart_start/value"),
    xt_scan_3v3_en("/sys/", "class/senter_gpio/xt_scan_3v3_en/value"),

    senter_vbatt_en("/sys/", "class/senter_gpio/senter_vbatt_en/value"),
    senter_dc_in_en("/sys/", "class/senter_gpio/senter_dc_in_en/value"),
    /**
     * This constant's name differs from its node, which is senter_lf_en.
     */
    enable_lf_v11("/sys/", "class/senter_gpio/senter_lf_en/value"),
    senter_vcc_uart_en("/sys/", "class/senter_gpio/senter_vcc_uart_en/value"),
    senter_uart_sw("/sys/", "class/senter_gpio/senter_uart_sw/value");


    /**
     * Equals the root that every constant passes as its first argument.
     */
    private static final String SYS_ROOT = "/sys/";

    /**
     * Path relative to the root; PinControl3 uses it in log text and counter names.
     */
    private final String valuePath;
    private final BaseSystemControl.Pin.PinFile sysfsPin;

    SenterPin(String path, String valuePath) {
        this.valuePath = valuePath;
        this.sysfsPin = BaseSystemControl.Pin.PinFile.of(path, valuePath);
    }


    @Override
    public String getPath() {
        return sysfsPin.getFullPath();
    }

    public String getValuePath() {
        return valuePath;
    }

    public void setHigh() {
        // High and low are written as true and false through the PinFile.
        sysfsPin.set(true);
    }

    public void setLow() {
        sysfsPin.set(false);
    }
}
