/*
 * Maps each serial module constant to its fixed tty device node path.
 */
package com.ralvivan;

enum TtyDevice2 {
	ttyXRM0_Lf("/dev/ttyXRM0"),
	ttyXRM1_Uhf("/dev/ttyXRM1"),
	ttyXRM3_Barcode("/dev/ttyXRM3"),
	;

	private final String path;

	public final String getPath() {
		return path;
	}

	private TtyDevice2(String path) {
		this.path = path;
	}
}
