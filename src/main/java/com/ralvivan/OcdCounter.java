/*
 * Binds the OCD counter row to the parsed "OCD Up" and "OCD Down" keys.
 */
package com.ralvivan;

class OcdCounter extends PhyInfoBase {
	public OcdCounter() {
		phyName = "NameVl_OCD";
		upSourceKey = "OCD Up";
		downSourceKey = "OCD Down";
	}
}
