/*
 * Reports upstream and downstream transmit power in dBm from the parsed map.
 */
package com.ralvivan;

class DslTxPower extends DslParam{

	public DslTxPower() {
		nameValue = "NameVl_TxPower";
		upSource = "Pwr(dBm) Up";
		downSource ="Pwr(dBm) Down";
		unitSuffix = "dBm";
	}
		
	
	
}
