/*
 * Configures the shared error-counter logic for FEC counts, with remote or far keys for up and
 * local or near keys for down.
 */
package com.ralvivan;

class FecCounter3 extends ErrorCounterBase {

	public FecCounter3() {
		nameValueKey = "NameVl_FEC";

		rmtKey0 = "Rmt FEC0";
		rmtKey1 = "Rmt FEC1";
		rmtMgmtKey = "RemoteMgmtFEC0";

		farInterleaveKey = "Far FEC Interleave";
		farFastKey = "Far FEC Fast";
		// Identical to rmtMgmtKey, so it is summed under either key set.
		farMgmtKey = "RemoteMgmtFEC0";

		localKey0 = "Local FEC0";
		localKey1 = "Local FEC1";
		localMgmtKey = "LocalMgmtFEC0";

		nearInterleaveKey = "Near FEC Interleave";
		nearFastKey = "Near FEC Fast";
		nearMgmtKey = "LocalMgmtFEC0";
	}

}
