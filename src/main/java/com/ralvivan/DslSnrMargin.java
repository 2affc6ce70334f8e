/*
 * Reports upstream and downstream SNR margin in dB from the parsed map.
 */
package com.ralvivan;

class DslSnrMargin extends DslParam{
	public DslSnrMargin() {
		nameValue= "NameVl_SnrMargin";
		upSource = "SNR (dB) Up";
		downSource = "SNR (dB) Down";
		unitSuffix = "dB";
	}
	
	
}
