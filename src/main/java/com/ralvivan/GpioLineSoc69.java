/*
 * Maps each switchable board line to a sysfs file under the soc.0 device directories, built as
 * directory plus line name. setEnabled writes straight to that file through SysfsUtil, but
 * isEnabled reads nothing itself: it searches the static logLines list that reloadStates fills
 * from the kernel gpio listing at /d/gpio. Call reloadStates first, or isEnabled answers from a
 * stale or empty list, and on an empty list it returns false.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public enum GpioLineSoc69 implements ControlPin
{
	XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en",
			"\u7535\u6c60\u7535\u538b"),
	XT_OUT_5V_EN("/sys/devices/soc.0/xt_dev.68/", "xt_out_5v_en",
			"5V\u7535\u538b"),
	XT_GPIO_CPU1("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_cpu1",
			"CPU1\u4e0a\u7535\u4f7f\u80fd"),
	XT_GPIO_REDLIGHT("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_redlight",
			"\u7ea2\u5149\u4e0a\u7535\u4f7f\u80fd"),
	XT_DSL_VBAT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dsl_vbat_en",
			"ONU\u4e0a\u7535\u4f7f\u80fd"),
	XT_TRACKER_POWER_EN("/sys/devices/soc.0/xt_dev.68/", "xt_tracker_power_en",
			"\u5bfb\u8ff9\u4e0a\u7535\u4f7f\u80fd"),
	XT_TRACKER_EN("/sys/devices/soc.0/xt_dev.68/", "xt_tracker_en","\u7ee7\u7535\u56682\u5207\u6362"),
	XT_ADSL_EN("/sys/devices/soc.0/xt_dev.68/", "xt_adsl_en","\u7ee7\u7535\u56681\u5207\u6362"),
	XT_ID_5V_EN("/sys/devices/soc.0/xt_dev.68/", "xt_id_5v_en",
			"ID\u4e0a\u7535\u4f7f\u80fd"),
	XT_ID_GPIO2("/sys/devices/soc.0/xt_dev.68/", "xt_id_gpio2",
			"AD Modem\u4e0a\u7535\u4f7f\u80fd"),
	XT_ID_GPIO1("/sys/devices/soc.0/xt_dev.68/", "xt_id_gpio1",
			"ID  GPIO1"),
	XT_GPIO_SWITCH("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_switch",
			"\u4ea4\u6362\u673a\u7535\u6e90\u4f7f\u80fd"),
	XT_GPIO_CPU2("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_cpu2",
			"CPU2\u4e0a\u7535\u4f7f\u80fd"),
	SCAN_POWER_EN("/sys/devices/soc.0/scan_se955.69/", "power_status",
			"Scan 3v3 EN"),
	SCAN_START("/sys/devices/soc.0/scan_se955.69/", "start_scan",
			"Scan start(\u624b\u52a8\u5237\u65b0)"),
	XT_DEMO_OTG_EN("/sys/devices/soc.0/xt_dev.68/", "xt_demo_otg_en","OTG"),
	XT_LAN_USB_SWITCH("/sys/devices/soc.0/xt_dev.68/", "xt_lan_usb_switch","\u7f51\u5361\u5f00\u5173"),
	XT_LAN_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lan_3v3_en","\u7f51\u5361\u5f00\u51733v3");
	
	public final String description;
	public final String fullPath;
	public final String gpioName;

	private GpioLineSoc69(String path, String gpioName, String description)
	{
		// For example XT_VBAT_OUT_EN gets /sys/devices/soc.0/xt_dev.68/xt_vbat_out_en; gpioName
		// alone is what isEnabled looks for in listing lines.
		this.fullPath = path + gpioName;
		this.gpioName = gpioName;
		this.description = description;
	}


	/**
	 * Shared by all constants; reloadStates clears and refills it in listing order, so the
	 * earliest line containing a name decides isEnabled.
	 */
	public static final List<String> logLines = new ArrayList<String>(); 

	/**
	 * 匹配当前所有gpio口状态~
	 */
	public synchronized static void reloadStates()
	{
        logLines.clear();

        {
            for (String line : SysfsUtil.readFile("/d/gpio").split(Objects.requireNonNull(System.getProperty("line.separator", "\r\n")))) {
                if (!TextUtils.isEmpty(line)) {
                    // Both filters are substring tests, so any line mentioning "(xt_" or scan and
                    // containing lo or hi anywhere is kept; the actual level is read later by
                    // endsWith.
                    if ((line.contains("(xt_") || line.contains("scan"))) {
                        if (line.contains("lo") || line.contains("hi")) {
                            logLines.add(line.trim());
                        }
                    }
                }
            }
        }
        {
            for (String str : logLines) {
                String entry = "update: str-->" + str;
            }
        }
	}

	@Override
	public synchronized String getPath()
	{
		return this.fullPath;
	}



	@Override
	public synchronized boolean isEnabled()
	{
		for (int i=0;i<logLines.size();i++)
		{
			String line= logLines.get(i);
			if (!TextUtils.isEmpty(line))
			{
				if (line.contains(this.gpioName))
				{
					// The trimmed line's ending gives the level: a line ending in hi returns true,
					// and any other ending returns false at once, without looking at later lines.
					if (line.endsWith("hi"))
					{
						return true;
					} else
					{
						return false;
					}
				} else
				{
					// the scanner power line may also be listed as scan_en
					if (this == SCAN_POWER_EN)
					{
						if (line.contains("scan_en") && line.endsWith("hi"))
						{
							return true;
						}
					}

				}
			}
		}

		return false;
	}
	@Override
	public synchronized void setEnabled(boolean isEnable)
	{
		final String content;
		// The scanner pair take words instead of digits: SCAN_POWER_EN writes on for true and off
		// for false, SCAN_START writes the reverse, and every other constant writes 1 or 0.
		if (SCAN_POWER_EN == this)
		{
			content = isEnable ? "on" : "off";
		} else if (SCAN_START == this)
		{
			content = !isEnable ? "on" : "off";
		} else
		{
			content = isEnable ? "1" : "0";
		}

		SysfsUtil.writeFile(content, getPath());
	}

	@Override
	public String getLabel()
	{
		return description;
	}

}
