/*
 * Extracts up to seven rows from parsed output. For each key atm0 through atm6 that has a value,
 * the value is split on dots, and the second and third parts are recorded as VPI and VCI.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PvcLogic extends DslLogic {
	public PvcLogic(List<Map<String, Object>> info) {
		super(info);
	}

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
		rawLines = oriInfo;
		boolean bRet = false;
		infoMap = parseLines(oriInfo);
		resultList.clear();

		String strVPI = "";
		String strVCI = "";
		String strTempPVCKey = "";
		String strTempPVCValue = "";

		for (int i = 0; i < 7; i++) {
			strTempPVCKey = "atm" + i;

			strTempPVCValue = (String) getValue(strTempPVCKey);

			DslLog.logVerbose("PVC--------", "strTempPVCValue [" + i + "]" + strTempPVCValue);

			// For example, atm2 = "0.8.35" gives a row named aal5-3 with VPI 8 and VCI 35. A value
			// with fewer than three dot parts throws ArrayIndexOutOfBoundsException.
			if (strTempPVCValue.equals("") == false) {
				String[] mesPvc = strTempPVCValue.split("\\.");
				strVPI = mesPvc[1].trim();
				strVCI = mesPvc[2].trim();
				Map<String, Object> mapTemp = new HashMap<String, Object>();
				mapTemp.clear();
				strTempPVCKey = "aal5-" + (i + 1);
				mapTemp.put("name", strTempPVCKey);
				mapTemp.put("VPI", strVPI);
				mapTemp.put("VCI", strVCI);
				DslLog.logDebug("PVC----------------", strTempPVCKey + strVPI + strVCI);
				resultList.add(mapTemp);
				strVPI = "";
				strVCI = "";
				strTempPVCKey = "";
			}
		}

		// The result is false when no atm key had a value.
		if (resultList.size() > 0) {
			bRet = true;
		}
		return bRet;
	}
}
