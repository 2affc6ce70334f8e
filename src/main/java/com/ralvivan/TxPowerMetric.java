/*
 * Row of local (up) and remote (down) transmit power, suffixed dBm.
 */
package com.ralvivan;

class TxPowerMetric extends DslMetricBase {

	public TxPowerMetric() {
		nameValueKey = "NameVl_TxPower";
		upSourceKey = "Local Tx. Power(dB)";
		downSourceKey = "Remote Tx.Power(dB)";
		unitSuffix = "dBm";
	}

}
