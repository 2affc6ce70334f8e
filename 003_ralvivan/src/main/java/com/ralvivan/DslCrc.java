/*
 * Sets the inherited counter name and the CRC up and down keys.
 */
package com.ralvivan;

class DslCrc extends DslCounter {
	
	public DslCrc() {
		nameValue = "NameVl_CRC";
		upSource = "CRC Up";
		downSource = "CRC Down";
	}
}
