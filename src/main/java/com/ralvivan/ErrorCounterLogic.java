/*
 * Builds the error counter table: one row each for CRC, HEC, FEC, OCD and INP, in that fixed
 * order. Each row is collected from the parsed map by its counter helper.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class ErrorCounterLogic extends DslLogic {

	public ErrorCounterLogic(List<Map<String, Object>> info) {
		super(info);
	}

	@Override
	public boolean parse(List<String> oriInfo) {
		rawLines = oriInfo;
		boolean bRet = false;
		infoMap=parseLines(oriInfo);
		resultList.clear();

		// For null input, parseLines has already returned an empty map. Null input switches to
		// placeholder rows in the same order and returns true.
		if (oriInfo == null) {
			addDefaultRows();
			return true;
		}

		resultList.add(crcCounter.collect(infoMap));

		resultList.add(hecCounter.collect(infoMap));

		resultList.add(fecCounter.collect(infoMap));

		resultList.add(ocdCounter.collect(infoMap));

		
		resultList.add(inpCounter.collect(infoMap));

		
		// Five rows are always added on this path, so the result is true.
		if (resultList.size() > 0) {
			bRet = true;
		}
		return bRet;
	}

	private void addDefaultRows() {
		resultList.clear();
		resultList.add(crcCounter.defaultInfo());
		resultList.add(hecCounter.defaultInfo());
		resultList.add(fecCounter.defaultInfo());
		resultList.add(ocdCounter.defaultInfo());
		resultList.add(inpCounter.defaultInfo());
	}

	private CrcCounter crcCounter = new CrcCounter();
	private FecCounter fecCounter = new FecCounter();
	private HecCounter hecCounter = new HecCounter();
	private NcdCounter ncdCounter = new NcdCounter();
	private OcdCounter ocdCounter = new OcdCounter();
	private SfErrCounter sfErrCounter = new SfErrCounter();
	private InpCounter inpCounter = new InpCounter();
}
