/*
 * Switches five senter_gpio value files on or off, or writes a raw string to them, each through
 * its own PinFile.
 */
package com.ralvivan;

/**
 * Each pin is a value file under /sys/. The prefix and the relative path go to the driver
 * separately, and getShortName returns the relative part.
 */
public enum GpioPinV16Gms implements BaseSystemControl.Pin {
	/**
	 * scan_trig refers to the xt_scan_1v8_3v3_en file, not to one named for a trigger.
	 */
	scan_in_en("/sys/", "class/senter_gpio/xt_scan_in_en/value"), scan_trig(
            "/sys/", "class/senter_gpio/xt_scan_1v8_3v3_en/value"), ldo_fb_en(
            "/sys/", "class/senter_gpio/xt_ldo_fb_en/value"), uart_sel_en(
            "/sys/", "class/senter_gpio/xt_uart_sel_en/value"), lf_3v3_en(
            "/sys/", "class/senter_gpio/xt_lf_3v3_en/value");

	private static final String basePath = "/sys/";
	private final BaseSystemControl.Pin.PinFile node;
	private final String shortName;

	private GpioPinV16Gms(String realPrefix, String shortName) {
		this.shortName = shortName;
		this.node = BaseSystemControl.Pin.PinFile.of(realPrefix, shortName);
	}

	@Override
	public String getPath() {
		return this.node.getFullPath();
	}

	/**
	 * Returns the relative part only, for example "class/senter_gpio/xt_lf_3v3_en/value" for
	 * lf_3v3_en.
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * powerOn and powerOff write straight through the driver, so every caller of a pin shares one
	 * state with no counting.
	 */
	public void powerOn() {
		this.node.set(true);
	}

	public void powerOff() {
		this.node.set(false);
	}

	/**
	 * Passes the string through as given; nothing here checks it against on or off values.
	 */
	public void write(String value) {
		this.node.write(value);
	}
}
