/*
 * Binds a row to the "SNR (dB)" Up/Down keys, with a dB suffix.
 */
package com.ralvivan;

class SnrMargin extends PhyInfoParser {
	public SnrMargin() {
		phyName = "NameVl_SnrMargin";
		upSourceKey = "SNR (dB) Up";
		downSourceKey = "SNR (dB) Down";
		unitSuffix = "dB";
	}
}
