package com.ralvivan;

class NcdCounter3 extends ErrorCounterBase {

	/**
	 * Selects the NCD keys; each direction's two key sets share one management key.
	 */
	public NcdCounter3() {
		nameValueKey = "NameVl_NCD";

		rmtKey0 = "Rmt NCD0";
		rmtKey1 = "Rmt NCD1";
		rmtMgmtKey = "RemoteMgmtNCD0";

		farInterleaveKey = "Far NCD Interleave";
		farFastKey = "Far NCD Fast";
		farMgmtKey = "RemoteMgmtNCD0";

		localKey0 = "Local NCD0";
		localKey1 = "Local NCD1";
		localMgmtKey = "LocalMgmtNCD0";

		nearInterleaveKey = "Near NCD Interleave";
		nearFastKey = "Near NCD Fast";
		nearMgmtKey = "LocalMgmtNCD0";
	}

}
