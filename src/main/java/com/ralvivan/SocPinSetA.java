/*
 * Pins under two sysfs device directories, one for general board lines and one for the scanner,
 * each written through its own file. Most reads come from a static snapshot of the /d/gpio
 * listing, so readGpioStatus must run before isEnabled reflects current levels. Three pins read
 * their own file instead. The scanner pins take on/off words, and SCAN_START reverses the flag.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public enum SocPinSetA implements ControlPin {

	XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.72/", "xt_vbat_out_en",
			"电池电压"),

	XT_OUT_5V_EN("/sys/devices/soc.0/xt_dev.72/", "xt_out_5v_en", "5V电压"),

	XT_GPIO_CPU1("/sys/devices/soc.0/xt_dev.72/", "xt_gpio_cpu1", "CPU1上电使能"),

	XT_GPIO_REDLIGHT("/sys/devices/soc.0/xt_dev.72/", "xt_gpio_redlight",
			"红光上电使能"),

	XT_DSL_VBAT_EN("/sys/devices/soc.0/xt_dev.72/", "xt_dsl_vbat_en",
			"ONU上电使能"),

	XT_TRACKER_POWER_EN("/sys/devices/soc.0/xt_dev.72/", "xt_tracker_power_en",
			"寻迹上电使能"),

	XT_TRACKER_EN("/sys/devices/soc.0/xt_dev.72/", "xt_tracker_en",
			"继电器2切换"),

	XT_ADSL_EN("/sys/devices/soc.0/xt_dev.72/", "xt_adsl_en", "继电器1切换"),

	XT_ID_5V_EN("/sys/devices/soc.0/xt_dev.72/", "xt_id_5v_en", "ID上电使能"),

	XT_ID_GPIO2("/sys/devices/soc.0/xt_dev.72/", "xt_id_gpio2", "AD Modem上电使能"),

	XT_ID_GPIO1("/sys/devices/soc.0/xt_dev.72/", "xt_id_gpio1", "ID  GPIO1"),

	XT_GPIO_SWITCH("/sys/devices/soc.0/xt_dev.72/", "xt_gpio_switch",
			"交换机电源使能"),

	XT_GPIO_CPU2("/sys/devices/soc.0/xt_dev.72/", "xt_gpio_cpu2", "CPU2上电使能"),

	SCAN_POWER_EN("/sys/devices/soc.0/scan_se955.71/", "power_status",
			"Scan 3v3 EN"),

	SCAN_START("/sys/devices/soc.0/scan_se955.71/", "start_scan",
			"Scan start(手动刷新)"),

	XT_DEMO_OTG_EN("/sys/devices/soc.0/xt_dev.72/", "xt_demo_otg_en", "OTG"),

	XT_LAN_USB_SWITCH("/sys/devices/soc.0/xt_dev.72/", "xt_lan_usb_switch",
			"网卡开关"),

	XT_LAN_3V3_EN("/sys/devices/soc.0/xt_dev.72/", "xt_lan_3v3_en", "网卡开关3v3");

	/**
	 * The snapshot is shared by every constant's isEnabled, and both readGpioStatus and isEnabled
	 * lock SocPinSetA.class around it.
	 */
	public static final List<String> gpioLines = new ArrayList<String>();

	// Caches the xt_/scan lines of the GPIO debug listing that carry a lo/hi level.
	public synchronized static void readGpioStatus() {
		// Clearing first makes each call replace the snapshot, so if no line passes the filter,
		// every cache-based pin reads false.
		gpioLines.clear();
		for (String line : SysfsUtil.readFile("/d/gpio").split(
				Objects.requireNonNull(System.getProperty("line.separator", "\r\n")))) {
			// The checks match substrings anywhere in the line, so a line holding "(xt_adsl_en"
			// and "hi" is kept whatever else it contains.
			if (!TextUtils.isEmpty(line)
					&& (line.contains("(xt_") || line.contains("scan"))
					&& (line.contains("lo") || line.contains("hi"))) {
				gpioLines.add(line.trim());
			}
		}
		for (String str : gpioLines) {
			String message = "update: str-->" + str;
		}
	}

	public final String path;
	public final String node;
	public final String label;

	private SocPinSetA(String basePath, String node, String label) {
		this.path = basePath + node;
		this.node = node;
		this.label = label;
	}

	@Override
	public synchronized String getPath() {
		return path;
	}

	@Override
	public synchronized boolean isEnabled() {
		// These pins are read from their own node, the rest from the cached GPIO listing.
		if (XT_DSL_VBAT_EN == this || XT_TRACKER_POWER_EN == this
				|| XT_TRACKER_EN == this) {
			return isStateEqual("1");
		}
		synchronized (SocPinSetA.class) {
		for (int index = 0; index < gpioLines.size(); index++) {
			String line = gpioLines.get(index);
			if (!TextUtils.isEmpty(line)) {
				// The first cached line containing the node decides the result: for XT_ADSL_EN, a
				// line containing xt_adsl_en that ends in hi gives true, and one ending in lo
				// gives false.
				if (line.contains(node)) {
					return line.endsWith("hi") ? true : false;
				} else if (SCAN_POWER_EN == this && line.contains("scan_en")
						&& line.endsWith("hi")) {
					// This is reached for SCAN_POWER_EN when a line without its node mentions
					// scan_en and ends in hi.
					return true;
				}
			}
		}
		}
		// This is also the result before any readGpioStatus call, because the snapshot starts
		// empty.
		return false;

	}

	@Override
	public synchronized void setEnabled(final boolean newValue) {
		String temp = "0";
		if (SCAN_POWER_EN == this) {
			temp = newValue ? "on" : "off";
		} else if (SCAN_START == this) {
			// SCAN_START is reversed: setEnabled(true) writes off and setEnabled(false) writes on.
			temp = newValue ? "off" : "on";
		} else {
			temp = newValue ? "1" : "0";
		}
		SysfsUtil.writeFile(temp, getPath());
	}

	@Override
	public String getLabel() {
		return label;
	}

	public final synchronized boolean isStateEqual(final String aim) {
		if (TextUtils.isEmpty(aim)) {
			throw new IllegalArgumentException("aim can't be null or blank");
		}
		// The file text is trimmed before the case-insensitive comparison, so "1" followed by a
		// newline still matches "1".
		return aim.equalsIgnoreCase(SysfsUtil.readFile(getPath()).trim());
	}

}
