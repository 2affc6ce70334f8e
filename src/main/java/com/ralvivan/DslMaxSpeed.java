/*
 * Reports upstream and downstream max rate, adding " Kbps" only to bare numbers.
 */
package com.ralvivan;

class DslMaxSpeed extends DslParam{
	public DslMaxSpeed() {
		nameValue= "NameVl_MaxSpeed";
		upSource = "Upstream Max rate";
		downSource = "Downstream Max rate";
		unitSuffix = " Kbps";
	}
	
	

}
