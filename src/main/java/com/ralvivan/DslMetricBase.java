/*
 * Builds one display row per DSL metric. Each row holds the metric's name key and its up and down
 * values. A subclass sets its name key, its source keys and its unit suffix in its constructor. It
 * may also override getUpValue, getDownValue or defaultRow to compute values instead of reading
 * them. collect stores the parsed map, runs the prepare hook, then reads and formats both values.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

// 子类的构造方法里需要设定 nameValueKey,upSourceKey,downSourceKey,unitSuffix
abstract class DslMetricBase {

	String nameKey = "phy_name";
	String upKey = "phy_up";
	String downKey = "phy_down";

	String nameValueKey;
	String extraKeyOne;
	String extraKeyTwo;

	String upSourceKey;
	String downSourceKey;
	String unitSuffix;

	/**
	 * Set by collect and read through getValue. Before the first collect it is null, and every
	 * lookup yields "0".
	 */
	Map<String, Object> dataMap;

	public HashMap<String, Object> collect(Map<String, Object> infoCollectedMap) {
		dataMap = infoCollectedMap;
		prepare();

		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, nameValueKey);
		tempMap.put(upKey, formatValue(getUpValue()));
		tempMap.put(downKey, formatValue(getDownValue()));
		return tempMap;

	}

	/**
	 * A null value becomes "0" plus the suffix. A value made only of digits and dots gets the
	 * suffix appended, so "12.5" with "dB" becomes "12.5dB". Any other text, such as "12.5 kbps"
	 * or a QoS label, is returned unchanged.
	 */
	private Object formatValue(Object str) {
		if (str == null)
			return "0" + unitSuffix;
		// Removes every digit and dot; any text left over means the value already carries its own
		// unit or is not a number.
		String nonNumeric = ((String) str).replaceAll("[0-9\\.]*", "").trim();
		if (nonNumeric.isEmpty())
			return str + unitSuffix;
		else
			return str;

	}

	/**
	 * Hook run by collect after dataMap is set and before any value is read; it does nothing by
	 * default.
	 */
	public void prepare() {

	}

	public String zeroValue = "0";

	/**
	 * Row used without reading data; both values are the plain "0", without the unit suffix.
	 */
	public HashMap<String, Object> defaultRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, nameValueKey);
		tempMap.put(upKey, zeroValue);
		tempMap.put(downKey, zeroValue);
		return tempMap;
	}

	public Object getUpValue() {
		return getValue(upSourceKey);
	}

	public Object getDownValue() {
		return getValue(downSourceKey);
	}

	/**
	 * A missing key or a missing map yields "0" rather than null. formatValue's null branch is
	 * reached only when the map stores a null value.
	 */
	public Object getValue(String keyString) {
		if (dataMap != null) {
			if (dataMap.containsKey(keyString))
				return dataMap.get(keyString);
			else
				return "0";
		} else {
			return "0";
		}
	}

	protected Float getLineAttenDown() {
		String lineAttenDown = (String) getValue("Local Line Atten(dB)");
		return parseFloat(lineAttenDown);
	}

	protected Float getLocalSnrMargin() {
		String string = (String) getValue("Local SNR Margin(dB)");
		return parseFloat(string);
	}

	protected String trimKbps(String str) {
		if (str == null)
			return null;
		str = str.trim();
		str = str.replace("kbps", "");
		return str;
	}

	/**
	 * Trims the text and removes "kbps" before parsing. Text that is still not numeric throws
	 * NumberFormatException to the caller.
	 */
	protected Float parseFloat(String str) {
		str = trimKbps(str);
		if (str == null)
			return null;
		Float retFloat;
		retFloat = Float.valueOf(str);
		return retFloat;
	}

	/**
	 * Returns false while the config parser has not been created through the factory.
	 */
	protected boolean isModemReady() {
		ModemConditionInfo modemCondtion = (ModemConditionInfo) DslLogicFactory.getLogicById(DslLogicFactory.LogicId.idDslConfig);
		if (modemCondtion == null)
			return false;
		return modemCondtion.isShowtime();
	}

}
