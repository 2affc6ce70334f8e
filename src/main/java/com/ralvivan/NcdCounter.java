/*
 * Binds the NCD counter row to the parsed "NCD Up" and "NCD Down" keys.
 */
package com.ralvivan;

class NcdCounter extends PhyInfoBase {
	public NcdCounter() {
		phyName = "NameVl_NCD";
		upSourceKey = "NCD Up";

		downSourceKey = "NCD Down";
	}
}
