/*
 * Maps the UHF and barcode serial links to their /dev device node paths.
 */
package com.ralvivan;

enum SerialPortPath2 {
	ttyHSL0_Uhf				("/dev/ttyHSL0")
	, ttyHSL3_Barcode			("/dev/ttyHSL3")
	;
	private final String devicePath;
	
	public final String getPath() {
		return this.devicePath;
	}
	
	SerialPortPath2(String devicePath) {
		this.devicePath = devicePath;
	}
}
