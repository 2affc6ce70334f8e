/*
 * Shared base for the DSL parsers: parseInfo turns raw command output lines into a key-value map,
 * and subclasses turn that map into the results list given to the constructor. Each line goes
 * through parseLine, which picks a splitting rule by what the line contains and may write several
 * keys. Reading stops at the first line that contains "Latest".
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DslLogic {

	protected List<String> rawLines;
	protected Map<String, Object> parsedMap;
	protected List<Map<String, Object>> results;

	protected DslLogic() {
		// do nothing here.
	}
	
	protected DslLogic(List<Map<String,Object>> info) {
		results = info;
	}
	
	protected Map<String,Object> parseInfo(List<String> listTemp) {
		Map<String, Object> info = new HashMap<String, Object>();
		if (listTemp == null) {
			return info;
		}

		int iLoc = 0;
		int iSize = listTemp.size();
		while ((iLoc < iSize) && (!listTemp.get(iLoc).contains("Latest"))) {
			parseLine(listTemp.get(iLoc++), info);
		}
		return info;
	}
	
	public abstract boolean parseLines(List<String> lines);
	
	public List<Map<String,Object>> getResults(){
		if(results == null){
			return null;
		}else
			return results;
	}
	
	private void parseLine(String orglineDate,Map<String, Object> info) {

		String lineDate = orglineDate;

		if ((lineDate == null) || (info == null)) {
			return;
		}

		// For br_0 lines, whitespace runs become colons and the fourth field is stored as the key
		// with the first field as its value, so "a b c d" stores d with the value a. The line then
		// also goes through the rules below.
		if (lineDate.contains("br_0")) {
			lineDate = lineDate.replaceAll("\\s+", ":");
			String[] mes = lineDate.split(":");
			info.put(mes[3].trim(), mes[0].trim());
		}
		// 去除多个空格
		lineDate = lineDate.replaceAll("\\s*:\\s*|,", ":");
		// For example, "Max: Upstream rate = 1000 Kbps, Downstream rate = 8000 Kbps" stores
		// "Upstream Max rate" as "1000 Kbps" and "Downstream Max rate" as "8000 Kbps".
		if (lineDate.contains("Max")) {
			lineDate = lineDate.replaceAll("Max:", " ");
			lineDate = lineDate.replaceAll("rate", "Max rate");
			String[] mes = lineDate.split("=|:");
			info.put(mes[0].trim(), mes[1].trim());
			info.put(mes[2].trim(), mes[3].trim());
		} else if (lineDate.contains("Channel:")) {
			String[] mes = lineDate.split(":|=");
			info.put(mes[0].trim(), mes[1].trim());
			info.put(mes[2].trim(), mes[3].trim());
			info.put(mes[4].trim(), mes[5].trim());
		} else if (lineDate.contains("Channel Type:")) {
			lineDate = lineDate.replaceAll("Channel Type:", "Channel:");
			String[] mes = lineDate.split(":");
			info.put(mes[0].trim(), mes[1].trim());
		} else if (lineDate.contains("Path:")) {
			String[] mes = lineDate.split(":|=");
			info.put(mes[0].trim(), mes[1].trim());
			info.put(mes[2].trim(), mes[3].trim());
			info.put(mes[4].trim(), mes[5].trim());
		} else {// 去除多个空格
			// Runs of seven or more spaces separate columns, so "SNR (dB): 6.1        7.2" becomes
			// three fields. These are stored as "SNR (dB) Down" with 6.1 and "SNR (dB) Up" with
			// 7.2; lines with any other field count are dropped.
			lineDate = lineDate.replaceAll("\\s*:\\s*", ":");
			lineDate = lineDate.replaceAll("\\s{7,}", ":");

			// The renamed keys Oper_Status and Conn_Standard are the ones the modem and stats
			// logic read.
			if (lineDate.contains("Status")) {
				lineDate = lineDate.replaceAll("Status", "Oper_Status");
			} else if (lineDate.contains("Mode")) {

				lineDate = lineDate.replaceAll("Mode", "Conn_Standard");

			}
			String[] mes = lineDate.split(":");
			// 一般读取
			if (mes.length == 2) {
				info.put(mes[0].trim(), mes[1].trim());
			}
			// 分别读取下行与上行的值
			else if (mes.length == 3) {
				String KeyString = mes[0].trim();
				info.put(KeyString + " Down", mes[1].trim());
				info.put(KeyString + " Up", mes[2].trim());
			}
		}
	}
}
