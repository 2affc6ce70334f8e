/*
 * Builds the eight-row line statistics table from parsed output. phyRate supplies the fast and
 * interleaved rate rows, and each other helper gives one row, in a fixed order. The helpers are
 * fields, so one instance reuses them across parse calls.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class DslStatsLogic extends DslLogic {
	RateUtilization utilRate = new RateUtilization();
	PhyRateHelper phyRate = new PhyRateHelper();
	LineAttenuation lineAttn = new LineAttenuation();
	MaxRate maxRate = new MaxRate();
	SnrMargin snrMargin = new SnrMargin();
	TxPower txPower = new TxPower();
	QosRating qosRating = new QosRating();

	public DslStatsLogic(List<Map<String, Object>> info) {
		super(info);
	}

	@Override
	public boolean parse(List<String> oriInfo) {
		rawLines = oriInfo;
		boolean bRet = false;
		infoMap = parseLines(oriInfo);
		// resultList must be non-null, since it is cleared without a check.
		resultList.clear();
		// Without a Conn_Standard key (no Mode line was parsed), the same eight rows are filled
		// with placeholders and true is returned.
		if (infoMap.containsKey("Conn_Standard") == false) {
			addDefaultRows();
			return true;
		}
		// load must run before the two rate getters, which read the rates that load sets.
		phyRate.load(infoMap);
		resultList.add(phyRate.getFastRateMap());
		resultList.add(phyRate.getInterleavedRateMap());

		resultList.add(maxRate.parse(infoMap));

		resultList.add(utilRate.parse(infoMap));

		resultList.add(snrMargin.parse(infoMap));

		resultList.add(lineAttn.parse(infoMap));

		resultList.add(txPower.parse(infoMap));

		resultList.add(qosRating.parse(infoMap));

		if (resultList.size() > 0) {
			bRet = true;
		}
		return bRet;
	}

	private void addDefaultRows() {
		resultList.clear();
		resultList.add(phyRate.getFastMap());
		resultList.add(phyRate.getInterleavedMap());
		resultList.add(maxRate.defaultInfo());
		resultList.add(utilRate.defaultInfo());
		resultList.add(snrMargin.defaultInfo());
		resultList.add(lineAttn.defaultInfo());
		resultList.add(txPower.defaultInfo());
		resultList.add(qosRating.defaultInfo());
	}
}
