/*
 * Maps each port constant to its device node path, which getPath returns.
 */
package com.ralvivan;

/**
 * The ST927 serial devices, named after the module each one carries.
 */
enum SerialPortNames {
	ttyHSL0_JecketAsUhf("/dev/ttyHSL0"),
	ttyHSL2_Barcode("/dev/ttyHSL2"),
	ttyHSL3_Fb("/dev/ttyHSL3"),
	ttyXRM0_FarIr_Lf("/dev/ttyXRM0"),
	ttyXRM1_InfraredThermometer("/dev/ttyXRM1");

	private final String path;

	SerialPortNames(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
