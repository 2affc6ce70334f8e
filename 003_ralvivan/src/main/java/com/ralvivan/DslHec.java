/*
 * Sets the inherited counter name and the HEC up and down keys.
 */
package com.ralvivan;

class DslHec extends DslCounter {
	
	public DslHec() {
		nameValue= "NameVl_HEC";
		upSource = "HEC Up";
		downSource ="HEC Down";
	}

}
