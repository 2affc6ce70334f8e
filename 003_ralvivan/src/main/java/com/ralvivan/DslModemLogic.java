/*
 * Pulls the line's operating status and connection standard out of parsed lines into a single
 * result row, and answers whether the status reports Showtime. parseLines must run first, because
 * until then lookup has no map and returns "NULL".
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslModemLogic extends DslLogic {

	/**
	 * After parseLines this is the same map as parsedMap, and it is the only map that lookup
	 * reads.
	 */
	Map<String, Object> infoMap;
	String operStatusText;
	String connStandardText;

	public DslModemLogic(List<Map<String, Object>> info) {
		super(info);
		if (results == null) {
			results = new ArrayList<Map<String, Object>>();
		}
	}

	public Object lookup(String keyString) {
		if (infoMap != null) {
			if (infoMap.containsKey(keyString)) {
				return infoMap.get(keyString);
			} else
				return "";
		} else
			return "NULL";
	}

	protected Object getOperStatus() {
		Object sStatus = null;
		sStatus = lookup("Oper_Status");
		if (sStatus != null) {
			return sStatus;
		}
		return "";
	}

	@Override
	public boolean parseLines(List<String> oriInfo) {

		rawLines = oriInfo;

		boolean bRet = false;
		parsedMap = parseInfo(oriInfo);

		results.clear();
		infoMap = parsedMap;
		
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put("Oper_Status", lookup("Oper_Status"));
		tempMap.put("Conn_Standard", lookup("Conn_Standard"));
		
		results.add(tempMap);

		// One row is always added, so this method returns true.
		if (results.size() > 0) {
			bRet = true;
		}

		return bRet;
	}

	public boolean isShowtime() {
		boolean retBoolean = false;

		String strState = (String) getOperStatus();
		if (strState == null) {
			retBoolean = false;
		}
		if (strState.contains("Showtime")) {
			retBoolean = true;
		}

		return retBoolean;
	}

	/**
	 * Only a null status gives false; the "" and "NULL" fallbacks of lookup both count as having a
	 * status.
	 */
	public boolean hasStatus() {
		boolean revBoolean = false;

		String strState = (String) getOperStatus();
		if (strState == null) {
			revBoolean = false;
		} else
			revBoolean = true;

		return revBoolean;

	}

}
