package com.ralvivan;

class NcdInfo extends CountItemBase {	// NCD

	// NameVl_NCD
	// Near NCD Interleave
	// Near NCD Fast
	// Far NCD Interleave
	// Far NCD Fast

	public NcdInfo() {
		name = "NameVl_NCD";		
		// Interleaved and fast alternates share one key, so both read the same counter; the
		// management key is the same in both sets.
		altFarInterleavedKey = "Rmt NCD0";
		altFarFastKey = "Rmt NCD0";
		altFarMgmtKey = "RemoteMgmtNCD0";
		
		farInterleavedKey = "Far NCD Interleave";
		farFastKey = "Far NCD Fast";
		farMgmtKey = "RemoteMgmtNCD0";

		
		altNearInterleavedKey = "Local NCD0";
		altNearFastKey = "Local NCD0";
		altNearMgmtKey = "LocalMgmtNCD0";
		
		nearInterleavedKey = "Near NCD Interleave";
		nearFastKey = "Near NCD Fast";
		nearMgmtKey = "LocalMgmtNCD0";
	}
	

}
