/*
 * Base for the parsers that turn raw command output lines into rows. Each subclass's parse calls
 * parseLines, which reduces each line to key/value pairs in a fresh map that is stored in infoMap.
 * The subclass then fills resultList, the list given at construction and shared with the caller,
 * who reads it back through getInfoList.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DslLogic {
	protected List<String> rawLines;

	protected Map<String, Object> infoMap;

	protected List<Map<String, Object>> resultList;

	protected DslLogic() {

	}

	protected DslLogic(List<Map<String, Object>> info) {
		resultList = info;
	}

	protected Map<String, Object> parseLines(List<String> listTemp) {
		
		Map<String, Object> info = new HashMap<String, Object>();
		if (listTemp == null)
		{
			return info;
		}
		
		int iLoc = 0;
		int iSize = listTemp.size();

		// Lines from the first one containing "Latest" onward are never parsed. A null list gives
		// an empty map.
		while ((iLoc < iSize) && (!listTemp.get(iLoc).contains("Latest"))) {
			parseLine(listTemp.get(iLoc++), info);
		}

		return info;
	}

	public abstract boolean parse(List<String> destInfo);

	public List<Map<String, Object>> getInfoList() {
		return (resultList == null) ? null : (resultList);
	}

	private void parseLine(String orglineDate, Map<String, Object> info) {
		String lineDate = orglineDate;

		String processingString;

		if ((lineDate == null) || (info == null)) {
			return;
		}
		// A "br_0" line maps its fourth whitespace field to its first. For example, fields "0.8.35
		// b c atm0" store key atm0 with value 0.8.35. The reformatted line then also runs through
		// the checks below.
		if (lineDate.contains("br_0")) {
			processingString = lineDate.replaceAll("\\s+", ":");
			lineDate = processingString;
			String[] mes = lineDate.split(":");
			info.put(mes[3].trim(), mes[0].trim());
		}

		// This step collapses spaces around colons and turns commas into colons, so that the
		// branches below can split on ":".
		processingString = lineDate.replaceAll("\\s*:\\s*|,", ":");
		lineDate = processingString;
		if (lineDate.contains("Max")) {
			processingString = lineDate.replaceAll("Max:", " ");
			lineDate = processingString;

			processingString = lineDate.replaceAll("rate", "Max rate");
			lineDate = processingString;

			// Example: "Max: Upstream rate = 1000 Kbps, Downstream rate = 8000 Kbps" becomes "
			// Upstream Max rate = 1000 Kbps: Downstream Max rate = 8000 Kbps". It splits into four
			// parts, storing "Upstream Max rate"=1000 Kbps and "Downstream Max rate"=8000 Kbps.
			String[] mes = lineDate.split("=|:");
			info.put(mes[0].trim(), mes[1].trim());
			info.put(mes[2].trim(), mes[3].trim());
		} else if(lineDate.contains("Channel:")) {
			// This branch expects three pairs. For example, "Channel: FAST, Upstream rate = 800
			// Kbps, Downstream rate = 4000 Kbps" stores Channel=FAST plus the two rate keys.
			String[] mes = lineDate.split(":|=");
			info.put(mes[0].trim(), mes[1].trim());
			info.put(mes[2].trim(), mes[3].trim());
			info.put(mes[4].trim(), mes[5].trim());
		} else if(lineDate.contains("Channel Type:")){
			processingString = lineDate.replaceAll("Channel Type:", "Channel:");
			lineDate = processingString;
			String [] mes = lineDate.split(":");
			info.put(mes[0].trim(), mes[1].trim());
		} else if(lineDate.contains("Path:")){
			String[] mes = lineDate.split(":|=");
			info.put(mes[0].trim(), mes[1].trim());
			info.put(mes[2].trim(), mes[3].trim());
			info.put(mes[4].trim(), mes[5].trim());
			
		}
		else {
			// 去除多个空间
			processingString = lineDate.replaceAll("\\s*:\\s*", ":");
			// Runs of seven or more spaces separate columns. For example, "SNR (dB):6.5
			// 12.0" becomes three fields, stored as "SNR (dB) Down"=6.5 and "SNR (dB) Up"=12.0.
			processingString = processingString.replaceAll("\\s{7,}", ":");
			lineDate = processingString;
			// Renaming puts these lines under the Oper_Status and Conn_Standard keys that other
			// classes read. A line containing both words is treated as Status.
			if (lineDate.contains("Status")) {
				processingString = lineDate.replaceAll("Status", "Oper_Status");
				lineDate = processingString;
			} else if (lineDate.contains("Mode")) {
				processingString = lineDate.replaceAll("Mode", "Conn_Standard");
				lineDate = processingString;
			}

			String[] mes = lineDate.split(":");
			if (mes.length == 2) {
				info.put(mes[0].trim(), mes[1].trim());
			} else if (mes.length == 3) {
				String KeyString = mes[0].trim();
				info.put(KeyString + " Down", mes[1].trim());
				info.put(KeyString + " Up", mes[2].trim());
			}
		}
	
	}

}
