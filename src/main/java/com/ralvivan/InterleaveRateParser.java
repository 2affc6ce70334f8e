/*
 * Works out the interleaved and fast channel rates for both directions from a parsed stats map,
 * and exposes them as display rows. When the config parser reports a valid connection standard,
 * the line rates are taken directly as interleaved rates and the fast rates are zero. Otherwise
 * the rates are cut from fixed text columns of the AS0, AS1, LS0 and LS1 lines. After either path,
 * any positive interleaved rate forces both fast rates to zero, and "kbps" is appended to all
 * four. Call parse before fastRow or interleavedRow, because those read the fields that parse
 * stores.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class InterleaveRateParser {

	String interleavedNameKey = "NameVl_InterleavedRate";
	String fastNameKey = "NameVl_FastChannelRate";
	String upKey = "phy_up";
	String downKey = "phy_down";
	String nameKey = "phy_name";

	String upInterleaved;
	String downInterleaved;
	String upFast;
	String downFast;

	public void parse(Map<String, Object> infoCollectedMap) {
		dataMap = infoCollectedMap;
		reset();
		if (isDslConfigured())
			readRatesDirect();
		else
			parseIntervals();

		// Both values stay 0 when parsing fails. A failure on the downstream value also skips the
		// upstream parse, so "-" or any unit text in either field leaves the fast rates as they
		// were.
		int downInterleavedValue = 0;
		int upInterleavedValue = 0;
		try {
			downInterleavedValue = Integer.valueOf(downInterleaved);
			upInterleavedValue = Integer.valueOf(upInterleaved);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			DslLog.logError("FastAndInterleavedSpeed", "交织模式判断时失误");
		}
		
		DslLog.logWarn("FastAndInterleavedSpeed", "mretInterleavedUp" + upInterleaved);
		DslLog.logWarn("FastAndInterleavedSpeed", "mretInterleavedDown" + downInterleaved);
		
		// 门限值为0
		if (downInterleavedValue > 0 || upInterleavedValue > 0 ) {
			upFast = "0";
			downFast = "0";
		}
		// The suffix is appended to whatever each field holds, including "-" from parseIntervals.
		downFast += "kbps";
		upFast += "kbps";
		downInterleaved += "kbps";
		upInterleaved += "kbps";
	}

	public void reset() {
		upInterleaved = "0kbps";
		downInterleaved = "0kbps";
		upFast = "0kbps";
		downFast = "0kbps";
	}

	/**
	 * These name rows carry zero values and never depend on parse.
	 */
	public HashMap<String, Object> fastNameRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, fastNameKey);
		tempMap.put(upKey, "0");
		tempMap.put(downKey, "0");
		return tempMap;
	}

	public HashMap<String, Object> interleavedNameRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, interleavedNameKey);
		tempMap.put(upKey, "0");
		tempMap.put(downKey, "0");
		return tempMap;
	}

	public HashMap<String, Object> fastRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, fastNameKey);
		tempMap.put(upKey, upFast);
		tempMap.put(downKey, downFast);
		return tempMap;
	}

	public HashMap<String, Object> interleavedRow() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, interleavedNameKey);
		tempMap.put(upKey, upInterleaved);
		tempMap.put(downKey, downInterleaved);
		return tempMap;
	}

	/**
	 * A missing key yields "0" through getValue, which then counts as a zero interleaved rate.
	 */
	protected void readRatesDirect() {
		upInterleaved = (String) getValue("Tx Line Rate(kbps)");
		downInterleaved = (String) getValue("Rx Line Rate(kbps)");

		upFast = "0";
		downFast = "0";
	}

	/**
	 * Every line must be at least 30 characters long. Downstream interleaved and fast rates sit in
	 * columns 17 to 27 and from 29 to the end; upstream ones sit in columns 0 to 8 and 10 to 15.
	 */
	protected void parseIntervals() {
		String as0DownInterleaved;
		String as0DownFast;

		String as1DownInterleaved;
		String as1DownFast;

		String ls0UpInterleaved;
		String ls0UpFast;

		String ls1UpInterleaved;
		String ls1UpFast;

		// A missing key yields "0", which has length 1 and so leads to the "-" branch.
		String AS0 = (String) getValue("AS0(kbps)");
		String AS1 = (String) getValue("AS1(kbps)");
		String LS0 = (String) getValue("LS0(kbps)");
		String LS1 = (String) getValue("LS1(kbps)");

		if (AS0.length() >= 30 && AS1.length() >= 30 && LS0.length() >= 30
				&& LS1.length() >= 30) {
			// Interleaved and fast rates sit at fixed columns of each line
			as0DownInterleaved = AS0.substring(17, 28).trim();
			as0DownFast = AS0.substring(29, AS0.length()).trim();

			as1DownInterleaved = AS1.substring(17, 28).trim();
			as1DownFast = AS1.substring(29, AS1.length()).trim();

			ls0UpInterleaved = LS0.substring(0, 9).trim();
			ls0UpFast = LS0.substring(10, 16).trim();

			ls1UpInterleaved = LS1.substring(0, 9).trim();
			ls1UpFast = LS1.substring(10, 16).trim();

			// Select the non-0 for the channel
			if (as0DownInterleaved.equals("0") && as0DownFast.equals("0")) {
				downFast = as1DownFast;
				downInterleaved = as1DownInterleaved;
			} else {
				downFast = as0DownFast;
				downInterleaved = as0DownInterleaved;
			}

			if (ls0UpInterleaved.equals("0") && ls0UpFast.equals("0")) {
				upFast = ls1UpFast;
				upInterleaved = ls1UpInterleaved;
			} else {
				upFast = ls0UpFast;
				upInterleaved = ls0UpInterleaved;
			}
		} else {
			upFast = "-";
			downFast = "-";
			upInterleaved = "-";
			downInterleaved = "-";

		}

	}

	/**
	 * A missing key or a missing map yields "0" rather than null.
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

	/**
	 * Returns false while the config parser has not been created through the factory.
	 */
	protected boolean isDslConfigured() {
		ModemConditionInfo modemCondtion = (ModemConditionInfo) DslLogicFactory
				.getLogicById(DslLogicFactory.LogicId.idDslConfig);
		if (modemCondtion == null)
			return false;
		return modemCondtion.isConnStandardValid();
	}

	Map<String, Object> dataMap;

}
