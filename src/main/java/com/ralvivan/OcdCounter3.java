/*
 * Configures the shared error-counter logic for OCD counts, summing local or near keys for down;
 * the up value is fixed.
 */
package com.ralvivan;

class OcdCounter3 extends ErrorCounterBase {

	public OcdCounter3() {
		nameValueKey = "NameVl_OCD";

		rmtKey0 = "Rmt OCD0";
		rmtKey1 = "Rmt OCD1";
		rmtMgmtKey = "RemoteMgmtOCD0";

		farInterleaveKey = "Far OCD Interleave";
		farFastKey = "Far OCD Fast";
		farMgmtKey = "RemoteMgmtOCD0";

		localKey0 = "Local OCD0";
		localKey1 = "Local OCD1";
		localMgmtKey = "LocalMgmtOCD0";

		nearInterleaveKey = "Near OCD Interleave";
		nearFastKey = "Near OCD Fast";
		nearMgmtKey = "LocalMgmtOCD0";
	}

	/**
	 * The up value is always "-", so the remote and far keys are never read.
	 */
	@Override
	public Object getUpRate() {
		return "-";
	}
	
	
}
