/*
 * Base for rows that copy raw values from a parsed map. buildRow stores the map, then reads the up
 * and down values through the source keys that subclasses set, with no units or formatting.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class PhyRowBase {

	public HashMap<String, Object> buildRow(Map<String, Object> infoCollectedMap) {
		infoMap = infoCollectedMap;
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, name);
		tempMap.put(upKey, getUpValue());
		tempMap.put(downKey, getDownValue());
		return tempMap;
	}

	public String defaultValue = "0";

	/**
	 * This row needs no map and always holds defaultValue on both sides.
	 */
	public HashMap<String, Object> buildZeroRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, name);
		tempMap.put(upKey, defaultValue);
		tempMap.put(downKey, defaultValue);
		return tempMap;
	}

	public Object getUpValue() {
		return getValue(upSourceKey);
	}

	public Object getDownValue() {
		return getValue(downSourceKey);
	}

	/**
	 * Returns "0" for a missing key or before any map is set, so absent data shows as "0".
	 */
	public Object getValue(String keyString) {
		if (infoMap != null) {
			if (infoMap.containsKey(keyString)) {
				return infoMap.get(keyString);
			} else {
				return "0";
			}

		} else {
			return "0";
		}
	}

	// 被赋值项
	Map<String, Object> infoMap;
	String upKey = "phy_up";
	String downKey = "phy_down";
	String nameKey = "phy_name";
	String upSourceKey;
	String downSourceKey;
	String altKey;
	String name;
	String altName;
	String unit;
}
