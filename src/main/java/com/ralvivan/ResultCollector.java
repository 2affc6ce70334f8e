/*
 * Scans the reply line by line, parsing each bin row into a sorted map from bin number to bit
 * count, then rebuilds resultList from that map in ascending bin order. A single flag tracks table
 * state: it turns on at a table header and off at the first line that is not a bin row. The method
 * returns false on null input, and otherwise true only if at least one bin was parsed.
 */
package com.ralvivan;

import com.ralvivan.DslConstants.DslNames.ToneInfoKeys.ToneKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the "Upstream Bits Per Bin" and "Downstream Bits Per Bin" tables of the get dsl params
 * reply into one row per bin (name, Frequnce, Value), as ChannelRateLogic does for Broadcom. Each
 * table row "Bin  16 =  A  B ..." holds the hex bit counts of bins 16, 17 and on. A bin found in
 * both tables keeps the first count that is not 0.
 */
class ResultCollector {

	public boolean collect(List<String> rawLines, List<Map<String, Object>> resultList) {
		if (rawLines == null || resultList == null) {
			return false;
		}
		TreeMap<Integer, Integer> bits = new TreeMap<Integer, Integer>();
		boolean inTable = false;
		for (String line : rawLines) {
			String l = line.trim();
			if (l.endsWith("Bits Per Bin:")) {
				inTable = true;
				continue;
			}
			if (!inTable || !l.startsWith("Bin") || !l.contains("=")) {
				inTable = false;
				continue;
			}
			// For "Bin  16 =  A  B", substring(3) after "Bin" gives 16, and hex A and B become
			// bins 16 and 17 with values 10 and 11.
			String[] halves = l.split("=");
			int bin = Integer.parseInt(halves[0].substring(3).trim());
			for (String v : halves[1].trim().split("\\s+")) {
				int value = Integer.parseInt(v, 16);
				Integer old = bits.get(bin);
				if (old == null || old == 0) {
					bits.put(bin, value);
				}
				bin++;
			}
		}
		// The list is cleared only after parsing, so its old rows are replaced even when no bin
		// was found.
		resultList.clear();
		for (Map.Entry<Integer, Integer> e : bits.entrySet()) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put(ToneKeys.NAME_KEY, String.valueOf(e.getKey()));
			// Bins are spaced 4.3125 apart: bin 16 gives 69.0 and bin 17 gives 73.3.
			row.put(ToneKeys.FREQUENCY_KEY, String.format(Locale.ENGLISH, "%.1f", 4.3125f * e.getKey()));
			row.put(ToneKeys.VALUE_KEY, String.valueOf(e.getValue()));
			resultList.add(row);
		}
		return resultList.size() > 0;
	}
}
