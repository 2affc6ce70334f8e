/*
 * Rates upstream line quality as a message key built from the local SNR margin and the local line
 * attenuation; downstream is always reported as "-".
 */
package com.ralvivan;

import java.util.HashMap;

class LineQualityInfo extends InfoItemBase {	//线路质量

	
	// NameVl_YWZL
	// phy_up phy_down
	public LineQualityInfo() {
		name = "NameVl_YWZL";
		upSourceKey = "phy_up";
		downSourceKey = "phy_down";
		unit = "";
	}
	
	/**
	 * Returns "-" when either reading is missing or the item is unavailable. A margin below 6 is
	 * Bad; otherwise attenuation below 35.5 is Perfect, below 48.5 Good, below 62.5 Normal, else
	 * Bad. For example, margin 8 with attenuation 40 gives Good.
	 */
	@Override
	public Object getUpValue() {
		String retString = "";
		Float localSnrMargin = getLocalSnrMargin();
		if (localSnrMargin == null) {
			return "-";
		}
		if (isAvailable()) {
			if (localSnrMargin < 6) {
				retString = "keyUpStream_Qos_Bad";
			}
			else {
				Float localLineAtten = getLocalLineAtten();
				if (localLineAtten == null) {
					return "-";
				}
				float lineAtten = localLineAtten;
				if (lineAtten < 35.5) {
					retString = "keyUpStream_Qos_Perfect";
				}
				else if (lineAtten < 48.5) {
					retString = "keyUpStream_Qos_Good";
				}
				else if (lineAtten < 62.5) {
					retString = "keyUpStream_Qos_Normal";
				}
				else {
					retString = "keyUpStream_Qos_Bad";
				}
				
			}
		}
		else {
			retString = "-";
		}
		return retString;

		
	};
	
	@Override
	public Object getDownValue() {
		return "-";
	};
	
	public String upValue = "-";
	
	/**
	 * Reports the upValue field, which is "-" unless assigned elsewhere, rather than calling
	 * getUpValue.
	 */
	@Override
	public HashMap<String, Object> toMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, name);
		tempMap.put(upKey, upValue);
		tempMap.put(downKey, "-");
		return tempMap;
		
	};
}
