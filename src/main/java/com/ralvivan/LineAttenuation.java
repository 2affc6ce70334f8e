/*
 * Binds a row to the Attn(dB) Up/Down keys, with a dB suffix.
 */
package com.ralvivan;

class LineAttenuation extends PhyInfoParser {
	public LineAttenuation() {
		phyName = "NameVl_LineAttn";
		upSourceKey = "Attn(dB) Up";
		downSourceKey = "Attn(dB) Down";
		unitSuffix = "dB";
	}
}
