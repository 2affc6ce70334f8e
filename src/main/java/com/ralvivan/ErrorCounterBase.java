/*
 * Sums DSL error counters into an up/down display row. Each subclass names the three keys summed
 * per direction, in two alternative key sets. The set used comes from a static flag shared by
 * every counter. checkCondition(true) refreshes that flag from the config parser, and StatsLogic
 * does this once before collecting all counters. Sums are truncated to whole numbers and returned
 * as text.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class ErrorCounterBase {

	String nameKey = "phy_name";
	String upKey = "phy_up";
	String downKey = "phy_down";

	String nameValueKey;
	String extraKeyOne;
	String extraKeyTwo;

	String farInterleaveKey;
	String farFastKey;
	String farMgmtKey;

	String rmtKey0;
	String rmtKey1;
	String rmtMgmtKey;

	String nearInterleaveKey;
	String nearFastKey;
	String nearMgmtKey;

	String localKey0;
	String localKey1;
	String localMgmtKey;

	
	
	/**
	 * Does not refresh the key-set flag; it uses whatever value the last checkCondition(true)
	 * stored.
	 */
	public HashMap<String, Object> collect(Map<String, Object> infoCollectedMap) {
		dataMap = infoCollectedMap;
		
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, nameValueKey);
		tempMap.put(upKey, getUpRate());
		tempMap.put(downKey, getDownRate());
		return tempMap;
		
	}

	/**
	 * When the flag is true the rmt keys are summed, otherwise the far keys. For example, 12 + 3.5
	 * + absent gives 15.5, which becomes "15". When none of the three keys is readable, the result
	 * is "0".
	 */
	public Object getUpRate() {
		Float retFloat;
		if (useRemoteKeys())
			retFloat = sumFloats(rmtKey0, rmtKey1, rmtMgmtKey);
		else
			retFloat = sumFloats(farInterleaveKey, farFastKey, farMgmtKey);
		if (retFloat == null)
			return "0";
		int retInt = (int) (float) retFloat;
		return String.valueOf(retInt);

	}

	public Object getDownRate() {
		Float retFloat;
		if (useRemoteKeys())
			retFloat = sumFloats(localKey0, localKey1, localMgmtKey);
		else
			retFloat = sumFloats(nearInterleaveKey, nearFastKey, nearMgmtKey);
		if (retFloat == null)
			return "0";
		int retInt = (int) (float) retFloat;
		return String.valueOf(retInt);
	}

	/**
	 * Missing or unparsable values count as zero. The result is null only when all three are
	 * unreadable, so callers can tell "no data" apart from a real zero.
	 */
	public Float sumFloats(String keyString1, String keyString2, String keyString3) {
		Float retFloat = null;
		Float tempFloat1 = null;
		Float tempFloat2 = null;
		Float tempFloat3 = null;
		tempFloat1 = getFloat(keyString1);
		tempFloat2 = getFloat(keyString2);
		tempFloat3 = getFloat(keyString3);

		if (tempFloat1 == null && tempFloat2 == null && tempFloat3 == null)
			retFloat = null;
		else {
			retFloat = orZero(tempFloat1) + orZero(tempFloat2) + orZero(tempFloat3);
		}

		return retFloat;
	}

	public Float orZero(Float f) {
		if (f == null)
			return 0.0F;
		else
			return f;
	}

	/**
	 * Unparsable text prints a stack trace and yields null. A non-String value throws
	 * ClassCastException instead.
	 */
	public Float getFloat(String keyString) {
		Float retFloat = null;

		String tempString;
		if ((tempString = (String) getRaw(keyString)) != null) {
			try {
				retFloat = Float.valueOf(tempString);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return retFloat;

		} else
			return null;

	}

	
	public Object getRaw(String keyString) {
		if (dataMap != null) {
			if (dataMap.containsKey(keyString))
				return dataMap.get(keyString);
			else
				return null;
		} else {
			return null;
		}
	}

	Map<String, Object> dataMap;

	private boolean useRemoteKeys() {
		return checkCondition(false);

	}

	
	/**
	 * Shared by every counter instance. It starts false, so the far and near keys are used until a
	 * refresh sets it.
	 */
	static boolean cachedCondition = false;
	static boolean unusedFlag = false;
	
	/**
	 * When the config parser does not exist, this returns false but leaves the cache unchanged, so
	 * later collects keep the previous key set.
	 */
	public boolean checkCondition(boolean NeedReflash) {

		if (!NeedReflash)
			return cachedCondition;

		ModemConditionInfo modemCondtion = (ModemConditionInfo) DslLogicFactory.getLogicById(DslLogicFactory.LogicId.idDslConfig);
		if (modemCondtion == null)
			return false;
		cachedCondition = modemCondtion.isConnStandardValid();
		return cachedCondition;
	}

}
