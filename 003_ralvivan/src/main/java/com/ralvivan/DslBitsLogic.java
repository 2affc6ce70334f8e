/*
 * Turns parsed bit-table output into one result row per consecutive numeric key starting at "0",
 * each holding the key as its name, a derived frequency and the stored value. The constructor uses
 * a new list when given null, and parseLines clears and refills that same list on each call.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslBitsLogic extends DslLogic {

	public Object lookup(String keyString) {
		if (parsedMap != null) {
			if (parsedMap.containsKey(keyString)) {
				return parsedMap.get(keyString);
			} else
				return "";
		} else
			return "NULL";
	}

	@Override
	public boolean parseLines(List<String> oriInfo) {
		boolean bRet = false;
		parsedMap = parseInfo(oriInfo);

		results.clear();

		Map<String, Object> tempMap = new HashMap<String, Object>();
		int fCurrentChannelIndex = 0;
		String CurrentChannelKey = fCurrentChannelIndex + "";
		// The scan stops at the first missing index, so any gap ends it; parseInfo never returns
		// null, so the "NULL" fallback of lookup does not arise here.
		while (!lookup(CurrentChannelKey).equals("")) {

			tempMap = new HashMap<String, Object>();

			CurrentChannelKey = fCurrentChannelIndex + "";
			// -----------Name
			tempMap.put("name", CurrentChannelKey);
			// -----------Frequnce
			float frequency = fCurrentChannelIndex * 4.3125F;
			// The frequency is the index times 4.3125, so index 3 gives 12.9375, which is printed
			// as "12.9".
			tempMap.put("Frequnce", String.format("%.1f", frequency));
			// -----------value
			tempMap.put("Value", lookup(CurrentChannelKey));
			// Each channel key is removed once it is read, so parsedMap keeps only the entries
			// that are not channels.
			parsedMap.remove(CurrentChannelKey);
			fCurrentChannelIndex++;
			CurrentChannelKey = fCurrentChannelIndex + "";
			results.add(tempMap);
		}

		if (results.size() > 0) {
			bRet = true;
		}

		return bRet;
	}

	public DslBitsLogic(List<Map<String, Object>> info) {
		super(info);

		if (results == null) {
			results = new ArrayList<Map<String, Object>>();
		}
	}
}
