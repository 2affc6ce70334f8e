package com.ralvivan;

/**
 * Keys match the " Up"/" Down" names parseLine builds from three-field lines.
 */
class DslNcd extends DslCounter {
	
	public DslNcd() {
		nameValue= "NameVl_NCD";
		upSource = "NCD Up";
		downSource ="NCD Down";
	}

}
