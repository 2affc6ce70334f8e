/*
 * Binds the INP counter row to the parsed "INP Up" and "INP Down" keys.
 */
package com.ralvivan;

class InpCounter extends PhyInfoBase {
	public InpCounter() {
		phyName = "NameVl_INP";
		upSourceKey = "INP Up";
		downSourceKey = "INP Down";
	}
}
