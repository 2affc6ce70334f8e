/*
 * Reads up to seven PVC entries from the parsed map, under keys atm0 to atm6, and turns each one
 * present into a row with a name, a VPI and a VCI. Returns true only when at least one entry was
 * found.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslPvcLogic extends DslLogic{
	
	public DslPvcLogic(List<Map<String, Object>> info) {
		super(info);
	}
	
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

		rawLines = oriInfo;

		boolean bRet = false;
		parsedMap = parseInfo(oriInfo);

		results.clear();

		String strVPI = "";
		String strVCI = "";
		String strTempPVCValue = "";
		for (int i = 0; i < 7; i++) {
			String strTempPVCKey = "atm" + i;
			strTempPVCValue = (String) lookup(strTempPVCKey);
			XdslLog.logVerbose("PVC--------", "strTempPVCValue [" + i + "]" + strTempPVCValue);
			// Missing keys come back from lookup as "" and are skipped.
			if (!strTempPVCValue.equals("")) {
				// 值以 '.' 分隔，第二段为 VPI，第三段为 VCI
				String[] mesPvc = strTempPVCValue.split("\\.");
				// For example, "x.0.35" under atm0 gives VPI "0", VCI "35" and the name "aal5-1",
				// since each name is one above its atm index.
				strVPI = mesPvc[1].trim();
				strVCI = mesPvc[2].trim();
				Map<String, Object> mapTemp = new HashMap<String, Object>();
				mapTemp.clear();
				strTempPVCKey = "aal5-" + (i + 1);
				mapTemp.put("name", strTempPVCKey);
				mapTemp.put("VPI", strVPI);
				mapTemp.put("VCI", strVCI);
				XdslLog.logDebug("PVC----------------", strTempPVCKey + strVPI + strVCI);
				results.add(mapTemp);
				strVPI = "";
				strVCI = "";
				strTempPVCKey = "";
			}
		}

		if (results.size() > 0) {
			bRet = true;
		}

		return bRet;
	}

}
