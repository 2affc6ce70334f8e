/*
 * Binds a row to the "Pwr(dBm)" Up/Down keys, with a dBm suffix.
 */
package com.ralvivan;

class TxPower extends PhyInfoParser {
	public TxPower() {
		phyName = "NameVl_TxPower";
		upSourceKey = "Pwr(dBm) Up";
		downSourceKey = "Pwr(dBm) Down";
		unitSuffix = "dBm";
	}
}
