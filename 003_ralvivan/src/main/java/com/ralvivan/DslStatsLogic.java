/*
 * Turns parsed stats output into a fixed sequence of result rows: fast and interleaved rate maps,
 * then max speed, utilization, SNR margin, attenuation, transmit power and quality. Each row comes
 * from a helper that reads the same parsed map. When the connection standard is absent, default
 * rows in the same order are used instead.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class DslStatsLogic extends DslLogic {

	DslUtilization utilization = new DslUtilization();
	DslRateInfo connInfo = new DslRateInfo();
	DslLineAttn lineAttn = new DslLineAttn();
	DslMaxSpeed maxSpeed = new DslMaxSpeed();
	DslSnrMargin snrMargin = new DslSnrMargin();
	DslTxPower txPower = new DslTxPower();
	DslQuality quality = new DslQuality();

	public DslStatsLogic(List<Map<String,Object>> info) {
		super(info);
	}

	@Override
	public boolean parseLines(List<String> oriInfo) {
		rawLines = oriInfo;

		boolean bRet = false;
		parsedMap = parseInfo(oriInfo);

		results.clear();

		/*base info from org info*/
		if (!parsedMap.containsKey("Conn_Standard")) {
			// Conn_Standard is stored only from lines containing "Mode"; without it the default
			// rows are used and true is still returned.
			fillDefault();
			return true;
		}
		// connInfo receives the map before its two rate maps are built.
		connInfo.parseInfo(parsedMap);
		results.add(connInfo.buildFastChannelRateMap());
		results.add(connInfo.buildInterleavedRateMap());

		results.add(maxSpeed.buildResult(parsedMap));
		results.add(utilization.buildResult(parsedMap));

		results.add(snrMargin.buildResult(parsedMap));
		results.add(lineAttn.buildResult(parsedMap));
		results.add(txPower.buildResult(parsedMap));
		results.add(quality.buildResult(parsedMap));

		if (results.size() > 0) {
			bRet = true;
		}

		return bRet;

	}

	private void fillDefault() {
		results.clear();

		results.add(connInfo.buildFastChannelMap());
		results.add(connInfo.buildInterleavedMap());

		results.add(maxSpeed.defaultResult());

		results.add(utilization.defaultResult());

		results.add(snrMargin.defaultResult());
		results.add(lineAttn.defaultResult());
		results.add(txPower.defaultResult());
		results.add(quality.defaultResult());
	}

}
