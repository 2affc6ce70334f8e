/*
 * Turns the consecutive numeric keys "0", "1", "2"… of the parsed map into rows. Each row holds
 * the index as its name, a derived frequency string and the stored value. Reading stops at the
 * first missing index.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelRateLogic extends DslLogic {

	public Object getValue(String keyString) {
		if (infoMap != null) {
			if (infoMap.containsKey(keyString)) {
				return infoMap.get(keyString);
			} else {
				return "";
			}

		} else {
			return "NULL";
		}
	}

	@Override
	public boolean parse(List<String> oriInfo) {
		boolean bRet = false;
		infoMap = parseLines(oriInfo);
		resultList.clear();

		String fCurrentChannelIndex;
		Map<String, Object> tempMap = new HashMap<String, Object>();
		float fIndex = 0;
		int irX = 0;
		fCurrentChannelIndex = "" + irX;
		// The loop stops at the first index with no entry, because getValue returns "" for a
		// missing key. Any index after a gap is never read.
		while (getValue(fCurrentChannelIndex).equals("") == false) {
			tempMap = new HashMap<String, Object>();
			fCurrentChannelIndex = "" + irX;
			tempMap.put("name", fCurrentChannelIndex);
			// The frequency is the index times 4.3125, formatted to one decimal. For example,
			// index 3 gives 12.9375, which is stored as "12.9".
			fIndex = (float) 4.3125 * irX;
			tempMap.put("Frequnce", String.format("%.1f", fIndex));
			tempMap.put("Value", getValue(fCurrentChannelIndex));
			// Removing each consumed key leaves only the non-numbered entries in infoMap.
			infoMap.remove(fCurrentChannelIndex);
			irX++;
			fCurrentChannelIndex = "" + irX;
			resultList.add(tempMap);
		}

		// The result is true only when key "0" existed.
		if (resultList.size() > 0) {
			bRet = true;
		}
		return bRet;
	}

	public ChannelRateLogic(List<Map<String, Object>> info) {
		super(info);
		// A list is created when none is given, so that parse's clear() has a list to work on.
		if (resultList == null) {
			resultList = new ArrayList<Map<String, Object>>();
		}
	}

}
