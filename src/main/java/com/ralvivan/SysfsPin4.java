/*
 * Names each board control line as a file under one sysfs device directory. set writes a boolean
 * to that file through BaseSystemControl.Pin.PinFile. The module handles and UartPort drive the
 * hardware only through these constants, so each constant is one process-wide line that every
 * caller shares.
 */
package com.ralvivan;

/**
 * 管脚文件
 */
enum SysfsPin4 implements BaseSystemControl.Pin, BaseSystemControl.Pin.Setter {
    @Deprecated xt_gps_3v3_en("/sys/devices/soc.0/xt_dev.68/", "xt_gps_3v3_en"),
    // 电源 开关
    xt_dc_in_en("/sys/devices/soc.0/xt_dev.68/", "xt_dc_in_en"),
    // 低频 开关
    xt_lf_en("/sys/devices/soc.0/xt_dev.68/", "xt_lf_en"),
    // RFID5v 开关
    xt_rfid_5v_en("/sys/devices/soc.0/xt_dev.68/", "xt_rfid_5v_en"),
    // 高频 开关
    xt_uhf_en("/sys/devices/soc.0/xt_dev.68/", "xt_uhf_en"),
    // 0-3.3V用电源开关
    xt_reserved_io_3v3_en("/sys/devices/soc.0/xt_dev.68/", "xt_io_3v3_en"),
    // xt_print_io 引脚
    xt_reserved_print_io("/sys/devices/soc.0/xt_dev.68/", "xt_print_io"),
    // 模块的 控制管脚
    xt_reserved_rfid_io1("/sys/devices/soc.0/xt_dev.68/", "xt_rfid_io1"),
    // 模块的 控制管脚
    xt_reserved_rfid_io2("/sys/devices/soc.0/xt_dev.68/", "xt_rfid_io2"),
    //扫描 开关
    xt_scan_en("/sys/devices/soc.0/xt_dev.68/", "xt_scan_en"),
    /**
     * This constant is not driven by any handle in this package.
     */
    xt_uart1_start("/sys/devices/soc.0/xt_dev.68/", "xt_uart1_start"),
    /**
     * Written by UartPort.setPlace as the bottom flag of a Place.
     */
    xt_uart_a("/sys/devices/soc.0/xt_dev.68/", "xt_uart_a"),
    /**
     * Written by UartPort.setPlace as the inner flag of a Place.
     */
    xt_uart_b("/sys/devices/soc.0/xt_dev.68/", "xt_uart_b");

    private static final String sysfsRoot = "/sys/devices/soc.0/xt_dev.68/";
    private final BaseSystemControl.Pin.PinFile pin;

    /**
     * The PinFile is built from the path and short name given in each constant, so the file a
     * constant writes is the one its own arguments name.
     */
    SysfsPin4(String path, String shortName) {
        pin = BaseSystemControl.Pin.PinFile.of(path, shortName);
    }

    /**
     * Synchronized on the enum constant, so concurrent calls on one pin run one at a time while
     * different pins can be written at the same time.
     */
    @Override
    synchronized public String getPath() {
        return pin.getFullPath();
    }

    /**
     * Holds the same per-pin lock as getPath. Two switch lines set in a row, as in
     * UartPort.setPlace, are still two separate writes.
     */
    @Override
    synchronized public void set(boolean enable) {
        pin.set(enable);
    }
}
