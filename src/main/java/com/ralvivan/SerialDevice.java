/*
 * Names four serial device nodes; UhfHandle11.getPath picks ttysWK2 or ttysWK1 by UHF build mode.
 */
package com.ralvivan;

enum SerialDevice {
	ttysWK0_BarcodeOnly("/dev/ttysWK0"),
	ttysWK1_FingerPrintOnly("/dev/ttysWK1"),
	ttysWK2_Uhf_FarIr("/dev/ttysWK2"),
	ttysWK3_LfOnly("/dev/ttysWK3");


	private final String devicePath;

	SerialDevice(String path) {
			devicePath=path;
	}

	public String getDevicePath() {
			return devicePath;
		}
}
