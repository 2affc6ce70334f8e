/*
 * Lists control files under /sys/ for the scanner, encrypt and cgp controllers as Pin constants,
 * each holding a PinFile built from the prefix and its short name. getPath returns that file's
 * full path, and turnOn and turnOff write to the file through the same PinFile.
 */
package com.ralvivan;

public enum SysfsGpioPin implements BaseSystemControl.Pin {

	uartscanner_on("/sys/", "uartscanner_ctrl/uartscanner_on"),
	uartscanner_trig("/sys/", "uartscanner_ctrl/uartscanner_trig"),

	encrypt_on("/sys/", "encrypt_ctrl/encrypt_on"),
	encrypt_rst("/sys/", "encrypt_ctrl/encrypt_rst"),

	cgp_cg1("/sys/", "cgp_ctrl/cgp_cg1"),
	cgp_cg2("/sys/", "cgp_ctrl/cgp_cg2"),

	cgp_cg3("/sys/", "cgp_ctrl/cgp_cg3"),
	cgp_cg4("/sys/", "cgp_ctrl/cgp_cg4"),

	cgp_on("/sys/", "cgp_ctrl/cgp_on"),
	cgp_switch_vbat("/sys/", "cgp_ctrl/cgp_switch_vbat"),
	cgp_uart_switch("/sys/", "cgp_ctrl/cgp_uart_switch"),
	cgp_usb_switch("/sys/", "cgp_ctrl/cgp_usb_switch"),
	cgp_vbus_5v("/sys/", "cgp_ctrl/cgp_vbus_5v"),

	;

	private static final String sysPathPrefix = "/sys/";

	private final String shortName;

	/**
	 * The argument, not the static sysPathPrefix field, sets the prefix, and every constant passes
	 * /sys/.
	 */
	SysfsGpioPin(String sysPathPrefix, String shortName) {

		this.shortName = shortName;
		pathControl = BaseSystemControl.Pin.PinFile.of(sysPathPrefix, shortName);

	}

	private final BaseSystemControl.Pin.PinFile pathControl;

	@Override
	public String getPath() {
		return pathControl.getFullPath();
	}

	public String getShortName() {
		return shortName;
	}

	// writes true to the pin file
	public void turnOn() {
		pathControl.set(true);
	}

	// writes false to the pin file
	public void turnOff() {
		pathControl.set(false);
	}


}
