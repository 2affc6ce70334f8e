/*
 * Reduces parsed output to one row holding the Oper_Status and Conn_Standard values. Status
 * queries are answered from the map saved by the last parse. Before any parse, lookups return
 * "NULL"; after a parse, missing keys return "".
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslStatusLogic extends DslLogic {
	String statusText;
	String standardText;
	Map<String, Object> parsedInfo;

	public DslStatusLogic(List<Map<String, Object>> info) {
		super(info);
		if (resultList == null) {
			resultList = new ArrayList<Map<String, Object>>();
		}
	}

	public Object getValue(String keyString) {
		if (parsedInfo != null) {
			if (parsedInfo.containsKey(keyString)) {
				return parsedInfo.get(keyString);
			} else {
				return "";
			}

		} else {
			return "NULL";
		}
	}

	protected Object getOperStatus() {
		Object sStatus = null;
		sStatus = getValue("Oper_Status");
		if (sStatus != null) {
			return sStatus;
		} else {
			return "";
		}
	}

	@Override
	public boolean parse(List<String> oriInfo) {
		rawLines = oriInfo;
		boolean bRet = false;
		infoMap = parseLines(oriInfo);
		resultList.clear();
		// parsedInfo is the map the status queries read, and it is kept until the next parse.
		parsedInfo = infoMap;

		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put("Oper_Status" , getValue("Oper_Status"));
		tempMap.put("Conn_Standard", getValue("Conn_Standard"));
		resultList.add(tempMap);
		if (resultList.size() > 0) {
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Before parse the status reads "NULL", and after parse a missing status reads "". Both give
	 * false.
	 */
	public boolean isShowtime() {
		boolean retBoolean = false;
		String strState = (String) getOperStatus();
		if(strState==null){
			retBoolean=false;

		}
		if (strState.contains("Showtime")) {
			retBoolean = true;
		}
		return retBoolean;
	}

	/**
	 * getOperStatus turns null into "", so strState is never null here and the result is true.
	 */
	public boolean hasStatus() {
		boolean revBoolean = false;
		String strState = (String) getOperStatus();
		if(strState==null){
			revBoolean=false;
		}else{
			revBoolean=true;
		}
		return revBoolean;
	}
}
