package com.ralvivan;

/**
 * Keys match the " Up"/" Down" names parseLine builds from three-field lines.
 */
class DslOcd extends DslCounter {
	
	public DslOcd() {
		nameValue= "NameVl_OCD";
		upSource = "OCD Up";
		downSource ="OCD Down";
	}

}
