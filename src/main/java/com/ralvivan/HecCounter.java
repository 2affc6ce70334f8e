/*
 * Binds the HEC counter row to the parsed "HEC Up" and "HEC Down" keys.
 */
package com.ralvivan;

class HecCounter extends PhyInfoBase {
	public HecCounter() {
		phyName = "NameVl_HEC";
		upSourceKey = "HEC Up";
		downSourceKey = "HEC Down";
	}
}
