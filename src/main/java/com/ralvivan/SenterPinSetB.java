/*
 * A second set of pins under /sys/senter_ctrl/, read by comparing the pin file with "1" and
 * written as "1" or "0". Several file names, such as back_5v_en and usb_sel, also appear in
 * SenterPinSetA, so both enums can address the same file.
 */
package com.ralvivan;

public enum SenterPinSetB implements ControlPin {
	/**
	 * The leading underscore makes a digit-initial file name a legal constant name, so _3V3_EN
	 * targets /sys/senter_ctrl/3v3_en.
	 */
	_3V3_EN("/sys/senter_ctrl/", "3v3_en", "3v3_en"), 
	_5IN1_GPIO("/sys/senter_ctrl/", "5in1_gpio", "5in1_gpio"), 
	_5IN_BAT_EN("/sys/senter_ctrl/", "5in_bat_en", "5in_bat_en"), 
	BACK_5V_EN("/sys/senter_ctrl/", "back_5v_en", "back_5v_en"), 
	BACK_GPIO1("/sys/senter_ctrl/", "back_gpio1", "back_gpio1"), 
	BACK_GPIO2("/sys/senter_ctrl/", "back_gpio2", "back_gpio2"), 
	BAT_BACK_EN("/sys/senter_ctrl/", "bat_back_en", "bat_back_en"), 
	CHG_EN1("/sys/senter_ctrl/", "chg_en1", "chg_en1"), 
	DEMO_OTG_EN("/sys/senter_ctrl/", "demo_otg_en", "demo_otg_en"), 
	GPIO_REDLIGHT("/sys/senter_ctrl/", "gpio_redlight", "gpio_redlight"), 
	LAN1_3V3_EN("/sys/senter_ctrl/", "lan1_3v3_en", "lan1_3v3_en"), 
	LAN1_SW("/sys/senter_ctrl/", "lan1_sw", "lan1_sw"), 
	OPT_EN("/sys/senter_ctrl/", "opt_en", "opt_en"), 
	UART4_3V3_EN("/sys/senter_ctrl/", "uart4_3v3_en", "uart4_3v3_en"), 
	USB_SEL("/sys/senter_ctrl/", "usb_sel", "usb_sel"), 
	USB_SS_EN("/sys/senter_ctrl/", "usb_ss_en", "usb_ss_en"), 
	USW_PD("/sys/senter_ctrl/", "usw_pd", "usw_pd"), 
	USW_SEL("/sys/senter_ctrl/", "usw_sel", "usw_sel"), 
	WIFI_PWR_EN("/sys/senter_ctrl/", "wifi_pwr_en", "wifi_pwr_en");
	/**
	 * path joins the shared base directory with the node name, and label repeats the node name.
	 */
	public final String path, label;
	
	private SenterPinSetB(String basePath, String node, String label) {
		this.path = basePath + node;
		this.label = label;
	}

	public synchronized static void refresh() {}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public synchronized String getPath() {
		return path;
	}

	@Override
	public boolean isEnabled() {
		// No trim is applied here before the comparison with "1", and a null from readFile yields
		// false.
		return "1".equalsIgnoreCase(SysfsUtil.readFile(getPath()));
	}

	@Override
	public void setEnabled(boolean newValue) {
		// true writes "1" and false writes "0", and nothing reads the file back to confirm the
		// write.
		SysfsUtil.writeFile(newValue ? "1" : "0", getPath());
	}
}
