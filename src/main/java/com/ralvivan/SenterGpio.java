/*
 * Maps each GPIO line to a sysfs value file made from the "/sys/" base and a relative path, and
 * sets it through a PinFile built once per constant. writeTrue and writeFalse pass booleans, write
 * passes raw text, and getPath returns PinFile's full path.
 */
package com.ralvivan;

/**
 * <br>
 * 功能线路使能控制或状态
 *
 * <ol>
 * <li>条码触发器
 * <li>Ldo电源使能
 * <li>LF使能
 * <li>串口选择
 * </ol>
 */
public enum SenterGpio implements BaseSystemControl.Pin {
    scan_in_en("/sys/", "class/senter_gpio/xt_scan_in_en/value"),// 条码触发
    scan_trig("/sys/", "class/senter_gpio/xt_scan_trig/value"),// 条码触发

    ldo_fb_en("/sys/", "class/senter_gpio/xt_ldo_fb_en/value"),// ldo fingerprint

    lf_3v3_en("/sys/", "class/senter_gpio/xt_lf_en/value"),// lf使能

    uart_sel_en("/sys/", "class/senter_gpio/xt_uart_en/value"),// uart多路选择

    ;

    private static final String TAG = "/sys/";

    /**
     * Holds the relative path passed second to the constructor, e.g.
     * "class/senter_gpio/xt_lf_en/value" for lf_3v3_en.
     */
    private final String shortName;
    private final BaseSystemControl.Pin.PinFile entry;

    /**
     * @param shortName @see {@link #getShortName()}
     */
    SenterGpio(String path, String shortName) {
        this.shortName = shortName;
        this.entry = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    @Override
    public String getPath() {
        return entry.getFullPath();
    }

    public String getShortName() {
        return shortName;
    }

    public void writeTrue() {
        entry.set(true);
    }

    public void writeFalse() {
        entry.set(false);
    }

    public void write(String content) {
        entry.write(content);
    }
}
