/*
 * Sets the inherited counter name and the INP up and down keys.
 */
package com.ralvivan;

class DslInp extends DslCounter {
	
	public DslInp() {
		nameValue= "NameVl_INP";
		upSource = "INP Up";
		downSource ="INP Down";
	}

}
