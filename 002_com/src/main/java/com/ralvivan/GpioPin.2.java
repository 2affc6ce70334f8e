package com.ralvivan;

/**
 * Each pin is a value file under /sys/. The prefix and the relative path go to the driver
 * separately, and getShortName returns the relative part.
 */
public enum GpioPin implements BaseSystemControl.PinControl {
	scan_in_en("/sys/", "class/senter_gpio/xt_scan_in_en/value"), scan_trig(
            "/sys/", "class/senter_gpio/xt_scan_1v8_3v3_en/value"), ldo_fb_en(
            "/sys/", "class/senter_gpio/xt_ldo_fb_en/value"), uart_sel_en(
            "/sys/", "class/senter_gpio/xt_uart_sel_en/value"), lf_3v3_en(
            "/sys/", "class/senter_gpio/xt_lf_3v3_en/value");

	private static final String basePath = "/sys/";
	private final BaseSystemControl.PinControl.PinDriverImpl node;
	private final String shortName;

	private GpioPin(String realPrefix, String shortName) {
		this.shortName = shortName;
		this.node = BaseSystemControl.PinControl.PinDriverImpl.create(realPrefix, shortName);
	}

	@Override
	public String read() {
		return this.node.read();
	}

	public String getShortName() {
		return shortName;
	}

	/**
	 * powerOn and powerOff write straight through the driver, so every caller of a pin shares one
	 * state with no counting.
	 */
	public void powerOn() {
		this.node.write(true);
	}

	public void powerOff() {
		this.node.write(false);
	}

	public void write(String value) {
		this.node.write(value);
	}
}
