/*
 * Rates line quality for display, based on the downstream SNR margin and line attenuation. The up
 * value is a label key and the down value is always "-". Because the unit suffix is empty and
 * labels are not numeric, formatValue passes them through unchanged.
 */
package com.ralvivan;

import java.util.HashMap;

class QosMetric extends DslMetricBase {
	public QosMetric() {
		nameValueKey = "NameVl_YWZL";
		upSourceKey = "phy_up";
		downSourceKey = "phy_down";
		unitSuffix = "";
	}

	/**
	 * A margin below 6 rates Bad. Otherwise attenuation below 35.5 rates Perfect, below 48.5 Good,
	 * below 62.5 Normal, and anything higher Bad. For example, margin 8 with attenuation 40 gives
	 * Good. Non-numeric readings throw NumberFormatException from parseFloat.
	 */
	@Override
	public Object getUpValue() {

		String retString = "";
		
		Float lineAttenDown;
		Float snrMarginDown;
		// The margin is read before the readiness check, so a null margin yields "-" even when the
		// modem is ready.
		snrMarginDown = getLocalSnrMargin();
		if (snrMarginDown == null)
			return "-";
		if (isModemReady()) {
			if (snrMarginDown < 6.0f) {
				retString = "keyUpStream_Qos_Bad";
			} else  { // snrMarginDown >= 6.0f
				lineAttenDown = getLineAttenDown();
				if (lineAttenDown == null)
					return "-";
				float lla = lineAttenDown;
				if (lla < 35.5f) {
					retString = "keyUpStream_Qos_Perfect";
				} else if (lla < 48.5f) {
					retString = "keyUpStream_Qos_Good";
				} else if (lla < 62.5f) {
					retString = "keyUpStream_Qos_Normal";
				} else  { // lineAttenDown >= 62.5f
					retString = "keyUpStream_Qos_Bad";
				}
			}
		} else 
			retString = "-";
		return retString;
	}

	@Override
	public Object getDownValue() {
		return "-";
	}

	public String placeholderValue = "-";
	@Override
	public HashMap<String, Object> defaultRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, nameValueKey);
		tempMap.put(upKey, placeholderValue);
		tempMap.put(downKey, "-");
		return tempMap;
	}
}
