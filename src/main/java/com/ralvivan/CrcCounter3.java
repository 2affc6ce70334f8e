/*
 * Configures the shared error-counter logic for CRC counts. The up value sums the remote or far
 * keys, and the down value sums the local or near keys.
 */
package com.ralvivan;

class CrcCounter3 extends ErrorCounterBase {

	public CrcCounter3() {
		nameValueKey = "NameVl_CRC";

		rmtKey0 = "Rmt CRC0";
		rmtKey1 = "Rmt CRC1";
		rmtMgmtKey = "RemoteMgmtCRC0";

		farInterleaveKey = "Far CRC Interleave";
		farFastKey = "Far CRC Fast";
		// This is the same key as rmtMgmtKey, so the management count is added whichever key set
		// is chosen.
		farMgmtKey = "RemoteMgmtCRC0";

		localKey0 = "Local CRC0";
		localKey1 = "Local CRC1";
		localMgmtKey = "LocalMgmtCRC0";

		nearInterleaveKey = "Near CRC Interleave";
		nearFastKey = "Near CRC Fast";
		nearMgmtKey = "LocalMgmtCRC0";
	}

}
