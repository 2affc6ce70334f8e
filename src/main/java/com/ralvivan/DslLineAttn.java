/*
 * Reports upstream and downstream line attenuation in dB from the parsed map.
 */
package com.ralvivan;

class DslLineAttn extends DslParam{
	public DslLineAttn() {
		nameValue= "NameVl_LineAttn"; 
		upSource = "Attn(dB) Up";
		downSource ="Attn(dB) Down";
		unitSuffix = "dB";
	}
	
}
