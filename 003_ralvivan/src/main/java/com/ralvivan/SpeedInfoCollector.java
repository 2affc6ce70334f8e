/*
 * Turns a map of modem fields into four rate strings: receive and transmit, interleaved and fast.
 * When the DSL config is enabled, collect takes the line rates as interleaved rates; otherwise it
 * cuts fixed columns out of the AS0, AS1, LS0 and LS1 strings. Any positive interleaved rate then
 * zeroes the fast rates, and "kbps" is appended. collect must run before fastMap and
 * interleavedMap, which read the fields it sets.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class SpeedInfoCollector {

	String interleavedKey = "NameVl_InterleavedRate";
	String fastKey = "NameVl_FastChannelRate";

	String upKey = "phy_up";
	String downKey = "phy_down";

	String phyNameKey = "phy_name";

	Map<String, Object> infoMap;
	String rxInterleavedRate;
	String txInterleavedRate;
	String rxFastRate;
	String txFastRate;

	public void collect(Map<String, Object> infoCollectedMap) {

		infoMap = infoCollectedMap;

		resetRates();

		if (isDslConfigured()) {
			readLineRates();
		} else {
			parseSegmentRates();

		}

		// Both counts start at 0, so a non-numeric rate such as "-" leaves them 0; if rx fails to
		// parse, tx is not parsed at all.
		int rxInterleavedInt = 0;
		int txInterleavedInt = 0;

		try {
			rxInterleavedInt = Integer.valueOf(rxInterleavedRate);
			txInterleavedInt = Integer.valueOf(txInterleavedRate);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			DslLogger.logError("FastAndInterleavedSpeed", "交织模式判断时失误");
		}

		DslLogger.logWarn("FastAndInterleavedSpeed", "mretInterleavedUp" + txInterleavedRate);
		DslLogger.logWarn("FastAndInterleavedSpeed", "mretInterleavedDown" + rxInterleavedRate);

		// Any interleaved rate above 0 zeroes both fast rates; rx "2048" with tx "0" sets both
		// fast rates to "0".
		if (rxInterleavedInt > 0 || txInterleavedInt > 0) {
			txFastRate = "0";
			rxFastRate = "0";
		}

		// The unit is appended after the numeric check, so "-" values become "-kbps".
		rxFastRate = rxFastRate + "kbps";
		txFastRate = txFastRate + "kbps";
		rxInterleavedRate = rxInterleavedRate + "kbps";
		txInterleavedRate = txInterleavedRate + "kbps";

	}

	public void resetRates() {
		// 先置0
		txInterleavedRate = "0kbps";
		rxInterleavedRate = "0kbps";
		txFastRate = "0kbps";
		rxFastRate = "0kbps";
	}

	/**
	 * Placeholder rows whose values are "0" with no unit, unlike the rows fastMap and
	 * interleavedMap build after collect.
	 */
	public HashMap<String, Object> emptyFastMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(phyNameKey, fastKey);
		tempMap.put(upKey, "0");
		tempMap.put(downKey, "0");
		return tempMap;
	}

	public HashMap<String, Object> emptyInterleavedMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(phyNameKey, interleavedKey);
		tempMap.put(upKey, "0");
		tempMap.put(downKey, "0");
		return tempMap;
	}

	public HashMap<String, Object> fastMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(phyNameKey, fastKey);
		tempMap.put(upKey, txFastRate);
		tempMap.put(downKey, rxFastRate);
		return tempMap;
	}

	public HashMap<String, Object> interleavedMap() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(phyNameKey, interleavedKey);
		tempMap.put(upKey, txInterleavedRate);
		tempMap.put(downKey, rxInterleavedRate);
		return tempMap;
	}

	protected void readLineRates() {
		// Missing keys read as "0" through getValue; the line rates serve as interleaved rates and
		// both fast rates are zero.
		txInterleavedRate = (String) getValue("Tx Line Rate(kbps)");
		rxInterleavedRate = (String) getValue("Rx Line Rate(kbps)");
		txFastRate = "0";
		rxFastRate = "0";

	}

	protected void parseSegmentRates() {
		String AS0 = (String) getValue("AS0(kbps)");
		String AS1 = (String) getValue("AS1(kbps)");
		String LS0 = (String) getValue("LS0(kbps)");
		String LS1 = (String) getValue("LS1(kbps)");

		// Every segment string must be at least 30 characters for the fixed cuts below; a missing
		// key yields "0", which fails this check and leads to "-".
		if (AS0.length() >= 30 && AS1.length() >= 30 && LS0.length() >= 30 && LS1.length() >= 30) {
			// Downstream columns hold interleaved at characters 17 to 27 and fast from 29 to the
			// end; upstream holds interleaved at 0 to 8 and fast at 10 to 15.
			String as0DownInterleaved = AS0.substring(17, 28).trim();
			String as0DownFast = AS0.substring(29, AS0.length()).trim();
			String as1DownInterleaved = AS1.substring(17, 28).trim();
			String as1DownFast = AS1.substring(29, AS1.length()).trim();
			String ls0UpInterleaved = LS0.substring(0, 9).trim();
			String ls0UpFast = LS0.substring(10, 16).trim();
			String ls1UpInterleaved = LS1.substring(0, 9).trim();
			String ls1UpFast = LS1.substring(10, 16).trim();

			// Segment 0 is used unless both of its rates are "0", in which case segment 1 is
			// taken; upstream below follows the same rule.
			if ("0".equals(as0DownInterleaved) && "0".equals(as0DownFast)) {
				rxFastRate = as1DownFast;
				rxInterleavedRate = as1DownInterleaved;
			} else {
				rxFastRate = as0DownFast;
				rxInterleavedRate = as0DownInterleaved;
			}

			if ("0".equals(ls0UpInterleaved) && "0".equals(ls0UpFast)) {
				txFastRate = ls1UpFast;
				txInterleavedRate = ls1UpInterleaved;
			} else {
				txFastRate = ls0UpFast;
				txInterleavedRate = ls0UpInterleaved;
			}

			return;
		} else {
			txFastRate = "-";
			rxFastRate = "-";
			txInterleavedRate = "-";
			rxInterleavedRate = "-";
			return;
		}
	}

	public Object getValue(String keyString) {

		// A null map and an absent key both yield "0".
		if (infoMap != null) {

			if (infoMap.containsKey(keyString)) {
				return infoMap.get(keyString);
			} else {

				return "0";
			}
		}

		return "0";
	}

	protected boolean isDslConfigured() {

		DslConfig modemCondition = (DslConfig) ModemConfigs.get(ModemConfigs.ConfigKey.idDslConfig);

		// No stored config counts as not configured, so collect parses the segment rates.
		if (modemCondition == null) {
			return false;
		} else {
			return modemCondition.isEnabled();

		}
	}

}
