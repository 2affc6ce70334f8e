package com.ralvivan;

class OcdInfo extends CountItemBase {		// OCD

	// NameVl_OCD
	// Near OCD Interleave
	// Near OCD Fast
	// Far OCD Interleave
	// Far OCD Fast
	public OcdInfo() {
		name = "NameVl_OCD";
		
		// The alternate interleaved and fast keys name the same counter.
		altFarInterleavedKey = "Rmt OCD0";
		altFarFastKey = "Rmt OCD0";
		altFarMgmtKey = "RemoteMgmtOCD0";
		
		farInterleavedKey = "Far OCD Interleave";
		farFastKey = "Far OCD Fast";
		farMgmtKey = "RemoteMgmtOCD0";

		
		altNearInterleavedKey = "Local OCD0";
		altNearFastKey = "Local OCD0";
		altNearMgmtKey = "LocalMgmtOCD0";
		
		nearInterleavedKey = "Near OCD Interleave";
		nearFastKey = "Near OCD Fast";
		nearMgmtKey = "LocalMgmtOCD0";
		
		
	}
	
	/**
	 * Always shows "-", whatever the collected counters hold.
	 */
	@Override
	public Object getDisplayValue() {
		return "-";
	};

}
