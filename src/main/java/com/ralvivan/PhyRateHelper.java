/*
 * Produces the fast and interleaved rate rows from the parsed map. load must run first: it stores
 * the map, then uses the Channel value to put the reported upstream and downstream rates on one
 * channel and "0 Kbps" on the other. The rate map getters then read those fields.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class PhyRateHelper {

	public void load(Map<String, Object> infoCollectedMap) {
		infoMap = infoCollectedMap;
		resetRates();
		// A missing Channel reads as "0" and falls to the fast path. A value that is not a String
		// throws ClassCastException.
		String INTRorFAST = (String) getValue("Channel");
		
		// Only an exact "INTR" or "INTERLEAVED" selects interleaved. For example, Channel=FAST
		// with "Upstream rate"=800 Kbps gives fast up 800 Kbps and interleaved up 0 Kbps.
		if (INTRorFAST.equals("INTR") || INTRorFAST.equals("INTERLEAVED")) {
			readInterleavedRates();
		} else {
			readFastRates();
		}
	}

	public void resetRates() {
		intlUpRate = "0";
		intlDownRate = "0";
		fastUpRate = "0";
		fastDownRate = "0";

	}

	/**
	 * These placeholder rows hold a plain "0" and do not depend on load having run.
	 */
	public HashMap<String, Object> getFastMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, fastName);
		tempMap.put(upKey, "0");
		tempMap.put(downKey, "0");
		return tempMap;
	}

	public HashMap<String, Object> getInterleavedMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, interleavedName);
		tempMap.put(upKey, "0");
		tempMap.put(downKey, "0");
		return tempMap;
	}

	// 获取各种速率映射
	public HashMap<String, Object> getFastRateMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, fastName);
		tempMap.put(upKey, fastUpRate);
		tempMap.put(downKey, fastDownRate);
		return tempMap;
	}

	public HashMap<String, Object> getInterleavedRateMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, interleavedName);
		tempMap.put(upKey, intlUpRate);
		tempMap.put(downKey, intlDownRate);
		return tempMap;
	}

	protected void readInterleavedRates() {
		intlUpRate = (String) getValue("Upstream rate");
		intlDownRate = (String) getValue("Downstream rate");
		fastUpRate = "0 Kbps";
		fastDownRate = "0 Kbps";
	}

	protected void readFastRates() {
		fastUpRate = (String) getValue("Upstream rate");
		fastDownRate = (String) getValue("Downstream rate");
		intlUpRate = "0 Kbps";
		intlDownRate = "0 Kbps";
	}

	/**
	 * A missing key, or no map yet, yields "0".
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

	String interleavedName = "NameVl_InterleavedRate";
	String fastName = "NameVl_FastChannelRate";

	String upKey = "phy_up";
	String downKey = "phy_down";
	String nameKey = "phy_name";

	Map<String, Object> infoMap;

	String intlUpRate; // 交织上传速率
	String intlDownRate;
	String fastUpRate;
	String fastDownRate;

}
