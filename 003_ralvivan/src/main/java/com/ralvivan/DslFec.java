/*
 * Sets the inherited counter name and the FEC up and down keys.
 */
package com.ralvivan;

class DslFec extends DslCounter {
	
	public DslFec() {
		nameValue= "NameVl_FEC";
		upSource = "FEC Up";
		downSource ="FEC Down";
	}

}
