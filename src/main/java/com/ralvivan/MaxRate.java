/*
 * Binds a row to the "Upstream/Downstream Max rate" keys that parseLine's Max branch stores, with
 * a " Kbps" suffix.
 */
package com.ralvivan;

class MaxRate extends PhyInfoParser {
	public MaxRate() {
		phyName = "NameVl_MaxSpeed";
		upSourceKey = "Upstream Max rate";
		downSourceKey = "Downstream Max rate";
		unitSuffix = " Kbps";
	}
}
