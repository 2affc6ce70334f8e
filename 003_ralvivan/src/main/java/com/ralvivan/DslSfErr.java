/*
 * Sets the inherited counter name and the SFErr up and down keys.
 */
package com.ralvivan;

class DslSfErr extends DslCounter {
	
	public DslSfErr() {
		nameValue= "NameVl_SFERR";
		upSource = "SFErr Up";
		downSource ="SFErr Down";
	}

}
