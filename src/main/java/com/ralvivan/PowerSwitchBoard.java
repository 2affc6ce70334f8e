/*
 * Base class that turns test items on and off by switching groups of control pins. The constructor
 * detects the platform and, for the listed models, resolves each pin through getPin into static
 * fields. setItemEnabled then picks a pin group by the item's ordinal.
 */
package com.ralvivan;

import com.ralvivan.PlatformDetector.PlatformType;

public abstract class PowerSwitchBoard implements PlatformControl
{

	/**
	 * These fields are static, so each new instance overwrites the pins for all instances; on
	 * platforms outside the list they keep earlier values, or stay null if never set.
	 */
	public static ControlPin vbatOutPower;//XT_VBAT_OUT_EN
	public static ControlPin out5vPower;//XT_OUT_5V_EN
	public static ControlPin dslVbatPower;//XT_DSL_VBAT_EN
	public static ControlPin gpioSwitchPower;//XT_GPIO_SWITCH
	public static ControlPin demoOtgPower;//XT_DEMO_OTG_EN
	public static ControlPin lanUsbSwitchPower;//XT_LAN_USB_SWITCH
	public static ControlPin lanPower3v3;//XT_LAN_3V3_EN
	public static ControlPin gpioCpu2Power;//XT_GPIO_CPU2
	public static ControlPin idGpio2Power; //XT_ID_GPIO2
	/**
	 * Resolved with the same PinId as idGpio2Power, just as vbatOutAltPower is resolved with
	 * vbatOutPower's PinId.
	 */
	public static ControlPin idGpio2AltPower; //XT_ID_GPIO2
	public static ControlPin vbatOutAltPower;
	public static ControlPin scanPower; //SCAN_POWER_EN

	public PowerSwitchBoard()
	{
		final PlatformType platform = PlatformDetector.detect();
		if (platform == PlatformType.ST306B || platform == PlatformType.ST307 //
				|| platform == PlatformType.ST317 | platform == PlatformType.ST327||platform == PlatformType.ST327A //
				|| platform == PlatformType.ST327V2 || platform == PlatformType.ST327V3 || platform == PlatformType.ST327V4)
		{
			vbatOutPower = getPin(PinId.XT_VBAT_OUT_EN);
			out5vPower = getPin(PinId.XT_OUT_5V_EN);
			dslVbatPower = getPin(PinId.XT_DSL_VBAT_EN);
			gpioSwitchPower = getPin(PinId.XT_GPIO_SWITCH);
			demoOtgPower = getPin(PinId.XT_DEMO_OTG_EN);
			lanUsbSwitchPower = getPin(PinId.XT_LAN_USB_SWITCH);
			lanPower3v3 = getPin(PinId.XT_LAN_3V3_EN);
			gpioCpu2Power = getPin(PinId.XT_GPIO_CPU2);
			idGpio2Power = getPin(PinId.XT_ID_GPIO2);
			idGpio2AltPower = getPin(PinId.XT_ID_GPIO2);
			vbatOutAltPower = getPin(PinId.XT_VBAT_OUT_EN);
			scanPower = getPin(PinId.SCAN_POWER_EN);
		}

	}

	@Override
	public void setItemEnabled(TestItem item, boolean isEnable)
	{
		init();
		// Enabling any item first turns on vbatOutPower; disabling never turns it off, so it stays
		// on after the item's own pins are switched off.
		if(isEnable) {
			vbatOutPower.setEnabled(true);
		}
		// pins to switch depend on the test item's position
		switch (item.ordinal())
		{
			case 1:
				idGpio2AltPower.setEnabled(isEnable);
				vbatOutAltPower.setEnabled(isEnable);
				out5vPower.setEnabled(isEnable);
				break;
			case 2:
				dslVbatPower.setEnabled(isEnable);
				break;
			case 3:
				out5vPower.setEnabled(isEnable);
				break;
			case 4:
				demoOtgPower.setEnabled(isEnable);
				gpioSwitchPower.setEnabled(isEnable);
				lanUsbSwitchPower.setEnabled(isEnable);
				lanPower3v3.setEnabled(isEnable);
				break;
			case 5:
				out5vPower.setEnabled(isEnable);
				dslVbatPower.setEnabled(isEnable);
				gpioCpu2Power.setEnabled(isEnable);
				idGpio2Power.setEnabled(isEnable);
				break;
			case 7:
				scanPower.setEnabled(true);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean isItemEnabled(TestItem item)
	{
		boolean state = false;

		return state;
	}



}
