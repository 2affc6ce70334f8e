/*
 * Controls the switchable lines of a board whose devices appear as soc:xt_dev and soc:scan_se955
 * under /sys/devices/soc, including two extra plain GPIO lines. Writes go to each line's own sysfs
 * file through SysfsUtil. Most reads search logLines, which reloadStates fills from the kernel
 * gpio listing at /d/gpio, so reloadStates must run first. Three lines are instead read directly
 * from their own file by matchesStateValue and do not depend on the listing.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public enum GpioLineSocColon implements ControlPin
{
	XT_VBAT_OUT_EN("/sys/devices/soc/soc:xt_dev/", "xt_vbat_out_en",
			"\u7535\u6c60\u7535\u538b"),
	XT_OUT_5V_EN("/sys/devices/soc/soc:xt_dev/", "xt_out_5v_en",
			"5V\u7535\u538b"),
	XT_GPIO_CPU1("/sys/devices/soc/soc:xt_dev/", "xt_gpio_cpu1",
			"CPU1\u4e0a\u7535\u4f7f\u80fd"),
	XT_GPIO_REDLIGHT("/sys/devices/soc/soc:xt_dev/", "xt_gpio_redlight",
			"\u7ea2\u5149\u4e0a\u7535\u4f7f\u80fd"),
	XT_DSL_VBAT_EN("/sys/devices/soc/soc:xt_dev/", "xt_dsl_vbat_en",
			"ONU\u4e0a\u7535\u4f7f\u80fd"),
	XT_TRACKER_POWER_EN("/sys/devices/soc/soc:xt_dev/", "xt_tracker_power_en",
			"\u5bfb\u8ff9\u4e0a\u7535\u4f7f\u80fd"),
	XT_TRACKER_EN("/sys/devices/soc/soc:xt_dev/", "xt_tracker_en","\u7ee7\u7535\u56682\u5207\u6362"),
	XT_ADSL_EN("/sys/devices/soc/soc:xt_dev/", "xt_adsl_en","\u7ee7\u7535\u56681\u5207\u6362"),
	XT_ID_5V_EN("/sys/devices/soc/soc:xt_dev/", "xt_id_5v_en",
			"ID\u4e0a\u7535\u4f7f\u80fd"),
	XT_ID_GPIO2("/sys/devices/soc/soc:xt_dev/", "xt_id_gpio2",
			"AD Modem\u4e0a\u7535\u4f7f\u80fd"),
	XT_ID_GPIO1("/sys/devices/soc/soc:xt_dev/", "xt_id_gpio1",
			"ID  GPIO1"),
	XT_GPIO_SWITCH("/sys/devices/soc/soc:xt_dev/", "xt_gpio_switch",
			"\u4ea4\u6362\u673a\u7535\u6e90\u4f7f\u80fd"),
	XT_GPIO_CPU2("/sys/devices/soc/soc:xt_dev/", "xt_gpio_cpu2",
			"CPU2\u4e0a\u7535\u4f7f\u80fd"),
	SCAN_POWER_EN("/sys/devices/soc/soc:scan_se955/", "power_status",
			"Scan 3v3 EN"),
	SCAN_START("/sys/devices/soc/soc:scan_se955/", "start_scan",
			"Scan start(\u624b\u52a8\u5237\u65b0)"),
	XT_DEMO_OTG_EN("/sys/devices/soc/soc:xt_dev/", "xt_demo_otg_en","OTG"),
	/**
	 * These two exist only in this layout; their gpioName has no underscore before the number, and
	 * isEnabled matches it exactly as written.
	 */
	XT_GPIO_90("/sys/devices/soc/soc:xt_dev/", "xt_gpio90","GPIO90"),
	XT_GPIO_97("/sys/devices/soc/soc:xt_dev/", "xt_gpio97","GPIO97"),
	XT_LAN_USB_SWITCH("/sys/devices/soc/soc:xt_dev/", "xt_lan_usb_switch","\u7f51\u5361\u5f00\u5173"),
	XT_LAN_3V3_EN("/sys/devices/soc/soc:xt_dev/", "xt_lan_3v3_en","\u7f51\u5361\u5f00\u51733v3");
	
	public final String description;
	public final String fullPath;
	public final String gpioName;

	private GpioLineSocColon(String path, String gpioName, String description)
	{
		this.fullPath = path + gpioName;
		this.gpioName = gpioName;
		this.description = description;
	}


	/**
	 * Static list shared by every constant, replaced in full on each reloadStates call.
	 */
	public static final List<String> logLines = new ArrayList<String>(); 

	/**
	 * 匹配当前所有gpio口状态~
	 */
	public synchronized static void reloadStates()
	{
        logLines.clear();

        {
            // The readFile result is split into lines; blank pieces are skipped, and only xt_ or
            // scan lines that mention lo or hi survive, trimmed and in listing order.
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
		// these lines are read from their own sysfs file instead of the gpio list
		if (this == XT_DSL_VBAT_EN
				|| this == XT_TRACKER_POWER_EN
				|| this == XT_TRACKER_EN)
		{
			// The file is read on every call, so these three are current even without
			// reloadStates; a trimmed content of 1 gives true and anything else false.
			return matchesStateValue("1");
		}

		for (int i=0;i<logLines.size();i++)
		{
			String line= logLines.get(i);
			if (!TextUtils.isEmpty(line))
			{
				// The earliest logLines entry containing gpioName decides: ending in hi gives
				// true, and any other ending returns false immediately.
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
	public synchronized void  setEnabled(boolean isEnable)
	{
		final String content;
		// The text written depends on the constant: SCAN_POWER_EN writes on or off as asked,
		// SCAN_START writes the opposite word, and everything else writes 1 for true and 0 for
		// false.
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
	/**
	 * 测试文件值是否符合预期值。
	 * 
	 * @param aim
	 *            预期的值
	 * @return 若当前文件的值是预期的值，则返回true，否则返回false。
	 */
	public final synchronized boolean matchesStateValue(String aim)
	{
		// Compares the whole trimmed file content ignoring case, so aim 1 matches a file holding 1
		// plus a newline but not one holding 10; a null or empty aim throws
		// IllegalArgumentException before any read.
		if (!TextUtils.isEmpty(aim))
		{
			return aim.equalsIgnoreCase(SysfsUtil.readFile(this.getPath()).trim());
		} else
		{
			throw new IllegalArgumentException("aim can't be null or blank");
		}
	}
}
