/*
 * Binds the FEC counter row to the parsed "FEC Up" and "FEC Down" keys.
 */
package com.ralvivan;

class FecCounter extends PhyInfoBase {
	public FecCounter() {
		phyName = "NameVl_FEC";
		upSourceKey = "FEC Up";
		downSourceKey = "FEC Down";
	}
}
