/*
 * Abstract board control: pins are addressed by the deprecated PinId names or listed whole through
 * getPins, and whole test items are switched on or off with setItemEnabled and queried with
 * isItemEnabled.
 */
package com.ralvivan;

@SuppressWarnings("deprecation")
public interface PlatformControl {
	@Deprecated
	public static enum PinId {
		XT_VBAT_OUT_EN, 
		XT_OUT_5V_EN, 
		XT_GPIO_CPU1, 
		XT_GPIO_REDLIGHT, 
		XT_DSL_VBAT_EN, 
		XT_TRACKER_POWER_EN, 
		XT_TRACKER_EN, 
		XT_ADSL_EN, 
		XT_ID_5V_EN, 
		XT_ID_GPIO2, 
		XT_ID_GPIO1, 
		XT_GPIO_SWITCH, 
		XT_GPIO_CPU2, 
		SCAN_POWER_EN, 
		SCAN_START, 
		XT_DEMO_OTG_EN, 
		XT_LAN_USB_SWITCH,
		XT_LAN_3V3_EN,
		;
	}

	@Deprecated
	public abstract ControlPin getPin(PinId pinId);

	@Deprecated
	public abstract void init();

	public abstract ControlPin[] getPins();

	public static enum TestItem {
		ALL,
		XDSL, 
		ONU, 
		SPEED, 
		LAN, 
		FSM, 

		TDR, 
		SMART_IR, 
		RED_LIGHT;
	}

	public abstract void setItemEnabled(final TestItem item,
			final boolean newPowerOn);

	public abstract boolean isItemEnabled(final TestItem item);
}
