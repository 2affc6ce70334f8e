/*
 * Binds the CRC counter row to the parsed "CRC Up" and "CRC Down" keys.
 */
package com.ralvivan;

class CrcCounter extends PhyInfoBase {
	public CrcCounter() {
		phyName = "NameVl_CRC";
		upSourceKey = "CRC Up";

		downSourceKey = "CRC Down";
	}
}
