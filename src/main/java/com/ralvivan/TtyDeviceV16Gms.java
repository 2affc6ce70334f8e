/*
 * Maps each serial function to its fixed device node, which getPath returns.
 */
package com.ralvivan;

/**
 * Serial device paths. The UHF and LF handles both use ttyHS1.
 */
enum TtyDeviceV16Gms {
	ttyHS1_Uhf("/dev/ttyHS1"), ttyHS3_Barcode("/dev/ttyHS3"),;
	private final String path;

	public final String getPath() {
		return path;
	}

	private TtyDeviceV16Gms(String path) {
		this.path = path;
	}
}
