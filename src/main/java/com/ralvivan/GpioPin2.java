package com.ralvivan;

import com.ralvivan.BaseSystemControl.Pin;
import com.ralvivan.BaseSystemControl.Pin.PinFile;

/**
 * Each pin is "/sys/" plus a path relative to it, and both parts go to BaseSystemControl.Pin.PinFile.of.
 * getShortName returns that relative path, which CountedGpioPin uses in logs and counter names.
 */
public enum GpioPin2 implements Pin {

	scan_in_en("/sys/","class/senter_gpio/xt_scan_in_en/value"),
	scan_trig("/sys/","class/senter_gpio/xt_scan_1v8_3v3_en/value"),
	ldo_fb_en("/sys/","class/senter_gpio/xt_ldo_fb_en/value"),
	lf_3v3_en("/sys/","class/senter_gpio/xt_lf_3v3_en/value"),
	uart_sel_en("/sys/","class/senter_gpio/xt_uart_sel_en/value");



	private static final String BASE_PATH = "/sys/";

	private GpioPin2(String path,String shortName) {
		this.pinName=shortName;
		this.driver = BaseSystemControl.Pin.PinFile.of(path,shortName);
	}

	private final String pinName;
	private final BaseSystemControl.Pin.PinFile driver;

	@Override
	public String getPath() {
		return driver.getFullPath();
	}

	public String getShortName() {
		return pinName;
	}

	/**
	 * powerOn and powerOff map to set(true) and set(false) on the driver.
	 */
	public void powerOn() {
		driver.set(true);		
	}

	public void powerOff() {
		driver.set(false);			
	}

	public void write(String content) {
		driver.write(content);
	}
}
