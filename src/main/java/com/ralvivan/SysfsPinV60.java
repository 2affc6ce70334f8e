/*
 * Lists control files that are switched on and off as pins. Each constant builds its PinFile once,
 * from a prefix and a name, and powerOn and powerOff write true or false through it.
 */
package com.ralvivan;

/**
 * Raw on/off pins, each backed by one driver created once per constant.
 */
public enum SysfsPinV60 implements BaseSystemControl.Pin {

	encrypt_on("/sys/", "encrypt_ctrl/encrypt_on"),
	bb_ctrl_on("/sys/", "bb_ctrl/bb_ctrl_on"),
	gpio_bb2("/sys/", "bb_ctrl/gpio_bb2"),
	gpio_bb3("/sys/", "bb_ctrl/gpio_bb3"),
	switch_vbat("/sys/", "bb_ctrl/switch_vbat"),
	rfid_on("/sys/", "rfid_ctrl/rfid_on"),

	/**
	 * bb_5v_on uses an empty prefix, and its name carries the full debugfs path. The others
	 * combine "/sys/" with a relative name.
	 */
	bb_5v_on("", "/d/debug_control/bb_5v_on"),

	;

	private static final String SYS_PREFIX = "/sys/";
	private final String shortName;
	private final BaseSystemControl.Pin.PinFile driver;

	SysfsPinV60(String path, String shortName) {
		this.shortName = shortName;
		// The driver is built during enum initialization, from prefix and name.
		this.driver = BaseSystemControl.Pin.PinFile.of(path, shortName);
	}

	@Override
	public String getPath() {
		// Comes from the driver, so it reflects however PinFile.of combined prefix and name.
		return this.driver.getFullPath();
	}

	public String getShortName() {
		// Returns the name exactly as given, so for bb_5v_on it is the full path.
		return shortName;
	}

	public void powerOn() {
		driver.set(true);
	}

	public void powerOff() {
		driver.set(false);
	}
}
