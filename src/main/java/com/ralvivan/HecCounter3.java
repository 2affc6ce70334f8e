/*
 * Configures the shared error-counter logic for HEC counts, with remote or far keys for up and
 * local or near keys for down.
 */
package com.ralvivan;

class HecCounter3 extends ErrorCounterBase {

	public HecCounter3() {
		nameValueKey = "NameVl_HEC";

		rmtKey0 = "Rmt HEC0";
		rmtKey1 = "Rmt HEC1";
		rmtMgmtKey = "RemoteMgmtHEC0";

		farInterleaveKey = "Far HEC Interleave";
		farFastKey = "Far HEC Fast";
		// Identical to rmtMgmtKey, so it is summed under either key set.
		farMgmtKey = "RemoteMgmtHEC0";

		localKey0 = "Local HEC0";
		localKey1 = "Local HEC1";
		localMgmtKey = "LocalMgmtHEC0";

		nearInterleaveKey = "Near HEC Interleave";
		nearFastKey = "Near HEC Fast";
		nearMgmtKey = "LocalMgmtHEC0";
	}

}
