/*
 * Names five control lines under /sys and drives each through a PinFile built from the root and a
 * relative path. powerOn and powerOff set the file true or false, and write sends raw text.
 */
package com.ralvivan;

public enum SenterCtrlPin2 implements BaseSystemControl.Pin{

	scan_in_en("/sys/", "class/senter_ctrl/SCAN_IN_EN/value")
	, scan_trig("/sys/", "class/senter_ctrl/SCAN_TRIG/value")
	, ldo_fb_en("/sys/", "class/senter_ctrl/LDO_FB_EN/value")
	, switch_05a_en3("/sys/", "class/senter_ctrl/SWITCH_0.5A_EN3/value")
	, usb_dcdc_15a_en("/sys/", "class/senter_ctrl/USB_DCDC_1.5A_EN/value")
	;

	private static final String sysfsRoot = "/sys/";
    
	/**
	 * Holds the relative path, for example class/senter_ctrl/SCAN_IN_EN/value, which CountedPin
	 * also uses in its counter name.
	 */
	private final String shortName;

	private final BaseSystemControl.Pin.PinFile pinFile;

	SenterCtrlPin2(String path, String shortName) {
		this.shortName = shortName;
		this.pinFile = BaseSystemControl.Pin.PinFile.of(path,
				shortName);
	}

	@Override
	public String getPath() {
		return pinFile.getFullPath();
	}

	public String getShortName() {
		return shortName;
	}

	public void powerOn() {
		pinFile.set(true);
	}

	public void powerOff() {
		pinFile.set(false);
	}

	public void write(String content) {
		pinFile.write(content);
	}
}
