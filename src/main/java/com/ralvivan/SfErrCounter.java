/*
 * Binds a row to the parsed "SFErr Up" and "SFErr Down" keys.
 */
package com.ralvivan;

class SfErrCounter extends PhyInfoBase {
	public SfErrCounter() {
		phyName = "NameVl_SFERR";
		upSourceKey = "SFErr Up";
		downSourceKey = "SFErr Down";
	}
}
