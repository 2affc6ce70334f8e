/*
 * Gives each switchable line of a board whose scanner device sits at scan_se955.71 a sysfs control
 * file, joined from a directory and the line name. State changes are written to that file via
 * SysfsUtil. State queries instead scan logLines, a static snapshot of the kernel gpio listing at
 * /d/gpio taken by reloadStates. isEnabled therefore reflects only the last reloadStates call, and
 * returns false for every constant before the first one.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public enum GpioLineSoc71 implements ControlPin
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
	/**
	 * Only the two scanner constants use the scan_se955.71 directory; the rest share xt_dev.68, so
	 * fullPath differs by directory as well as by name.
	 */
	SCAN_POWER_EN("/sys/devices/soc.0/scan_se955.71/", "power_status",
			"Scan 3v3 EN"),
	SCAN_START("/sys/devices/soc.0/scan_se955.71/", "start_scan",
			"Scan start(\u624b\u52a8\u5237\u65b0)"),
	XT_DEMO_OTG_EN("/sys/devices/soc.0/xt_dev.68/", "xt_demo_otg_en","OTG"),
	XT_LAN_USB_SWITCH("/sys/devices/soc.0/xt_dev.68/", "xt_lan_usb_switch","\u7f51\u5361\u5f00\u5173"),
	XT_LAN_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lan_3v3_en","\u7f51\u5361\u5f00\u51733v3");
	
	public final String description;
	public final String fullPath;
	public final String gpioName;

	private GpioLineSoc71(String path, String gpioName, String description)
	{
		this.fullPath = path + gpioName;
		this.gpioName = gpioName;
		this.description = description;
	}


	/**
	 * One list for the whole enum, not one per constant: a reload changes what every constant's
	 * isEnabled sees.
	 */
	public static final List<String> logLines = new ArrayList<String>(); 

	/**
	 * 匹配当前所有gpio口状态~
	 */
	public synchronized static void reloadStates()
	{
        logLines.clear();

        {
            // Empty pieces between consecutive separators are dropped by the isEmpty check below,
            // and kept lines are trimmed so that endsWith in isEnabled sees their real last
            // characters.
            for (String line : SysfsUtil.readFile("/d/gpio").split(Objects.requireNonNull(System.getProperty("line.separator", "\r\n")))) {
                if (!TextUtils.isEmpty(line)) {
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
				// Substring match: the first trimmed line containing gpioName settles the answer,
				// with hi at its end giving true and any other ending giving false.
				if (line.contains(this.gpioName))
				{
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

		// Writes the chosen text to fullPath with no read-back, so logLines stays unchanged until
		// the next reloadStates.
		SysfsUtil.writeFile(content, getPath());
	}

	@Override
	public String getLabel()
	{
		return description;
	}

}
