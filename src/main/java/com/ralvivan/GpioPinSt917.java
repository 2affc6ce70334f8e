/*
 * Switches GPIO lines under one sysfs device directory, one constant per pin file. set logs the
 * level when DebugLog is on and writes it through the pin's PinFile, apart from the one refused
 * off request.
 */
package com.ralvivan;

/**
 * Each constant wraps one sysfs pin in the same xt_dev.68 directory. The pin is created once, when
 * the enum loads.
 */
enum GpioPinSt917 implements BaseSystemControl.Pin, BaseSystemControl.Pin.Setter {

    XT_DC_IN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dc_in_en"),
    XT_GPIO_112("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_112"),
    XT_GPIO_114("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_114"),
    XT_GPIO_118("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_118"),
    XT_GPIO_119("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_119"),
    XT_GPIO_49("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_49"),
    XT_LF_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lf_en"),
    XT_UART1_START("/sys/devices/soc.0/xt_dev.68/", "xt_uart1_start"),
    XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en"),
    XT_VCC_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vcc_3v3_en"),
    XT_SCAN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_scan_en");
    /**
     * Log lines from set carry the tag "Pin8916" rather than the enum's name.
     */
    private static final String logTag = "Pin8916";

    private final BaseSystemControl.Pin.PinFile sysfsPin;

    GpioPinSt917(String path, String shortName) {
        sysfsPin = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    @Override
    public synchronized String getPath() {
        // Returns the full path the PinFile built from the directory and short name, the same text
        // set logs.
        return sysfsPin.getFullPath();
    }

    /**
     * The method is synchronized per constant, so writes to different pins are not serialised
     * against each other.
     */
    @Override
    public synchronized void set(boolean enable) {
        // on KitKat VBAT_OUT is never switched off
        if (this == XT_VBAT_OUT_EN && !enable &&SystemControl5.isKitKatDevice()) {
            // The early return also skips the log line, so a dropped off request leaves no trace.
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.verbose(logTag, ""+getPath() + " enabled:" + enable);
        }
        // Writes the level with no use count, so whichever caller writes last decides the pin.
        sysfsPin.set(enable);
    }

}
