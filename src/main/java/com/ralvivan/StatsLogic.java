/*
 * Parses the counter lines into infoMap and refreshes the shared connection-standard flag once. It
 * then appends one row each for CRC, HEC, FEC, NCD and OCD, in that order, and always reports
 * success.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class StatsLogic extends BaseInfoParser {

	public StatsLogic(List<Map<String, Object>> info) {
		super(info);
	}

	@Override
	public boolean parse(List<String> oriInfo) {

		boolean bRet = false;

		infoMap = parseInfo(oriInfo);

		resultList.clear();

		// Must run before the collect calls, which only read the cached flag. Because the flag is
		// static, one refresh serves all five counters.
		crcCounter.checkCondition(true);

		resultList.add(crcCounter.collect(infoMap));
		resultList.add(hecCounter.collect(infoMap));
		resultList.add(fecCounter.collect(infoMap));
		resultList.add(ncdCounter.collect(infoMap));
		resultList.add(ocdCounter.collect(infoMap));

		bRet = true;

		return bRet;
	}

	private CrcCounter3 crcCounter = new CrcCounter3();
	private FecCounter3 fecCounter = new FecCounter3();
	private HecCounter3 hecCounter = new HecCounter3();
	private NcdCounter3 ncdCounter = new NcdCounter3();
	private OcdCounter3 ocdCounter = new OcdCounter3();

}
