/*
 * Lists sysfs control files as paths relative to /sys/ and turns each into a file object that can
 * be set on, set off or written with raw text. The stored shortName is that relative path rather
 * than a bare name, and PowerCountedPin builds its counter names from it.
 */
package com.ralvivan;

public enum SysfsPin3 implements BaseSystemControl.Pin {
	gpio_bb2("class/senter_ctrl/GPIO_BB2/value"), gpio_bb3("class/senter_ctrl/GPIO_BB3/value"), gpio_fb2(
			"class/senter_ctrl/GPIO_FB2/value"), gpio_fb3("class/senter_ctrl/GPIO_FB3/value"), gpio_ir2(
			"class/senter_ctrl/GPIO_IR2/value"), gpio_ir3("class/senter_ctrl/GPIO_IR3/value"), scan_in_en(
			"class/senter_ctrl/SCAN_IN_EN/value"), scan_trig("class/senter_ctrl/SCAN_TRIG/value"), ldo_ir_en(
			"class/senter_ctrl/LDO_IR_EN/value"), ldo_fb_en("class/senter_ctrl/LDO_FB_EN/value"), switch_vbat_15a_en(
			"class/senter_ctrl/SWITCH_VBAT_1.5A_EN/value"), usb_dcdc_25a_en("class/senter_ctrl/USB_DCDC_2.5A_EN/value"), ldo_bb_en(
			"class/senter_ctrl/LDO_BB_EN/value"), uart_sel1_en("class/senter_ctrl/UART_SEL1_EN/value"), stm8_enable(
			"bus/i2c/devices/5-0030/stm8_enable"), stm8_road_select("bus/i2c/devices/5-0030/stm8_road_select"), stm8_baud_value(
			"bus/i2c/devices/5-0030/stm8_baud_value"),;

	private static final String sysRoot = "/sys/";

	private final String shortName;
	private final BaseSystemControl.Pin.PinFile sysfsFile;

	SysfsPin3(String shortName) {
		this.shortName = shortName;
		// Joins /sys/ with the relative path, e.g. gpio_bb2 gets /sys/ and
		// class/senter_ctrl/GPIO_BB2/value.
		sysfsFile = BaseSystemControl.Pin.PinFile.of(sysRoot, shortName);
	}

	@Override
	public String getPath() {
		return sysfsFile.getFullPath();
	}

	public String getShortName() {
		return shortName;
	}

	public void turnOn() {
		sysfsFile.set(true);
	}

	public void turnOff() {
		sysfsFile.set(false);
	}

	/**
	 * Passes the content through unchanged, for values other than on and off.
	 */
	public void write(String content) {
		sysfsFile.write(content);
	}

}
