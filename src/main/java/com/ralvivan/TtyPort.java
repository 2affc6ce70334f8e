/*
 * Names three serial device nodes under /dev; getPath returns the path each constant was built
 * with.
 */
package com.ralvivan;

enum TtyPort {
	ttyHS1_InnerUhf_LF("/dev/ttyHS1"),
	ttyHS2("/dev/ttyHS2"),
	ttyHS3_Barcode("/dev/ttyHS3"),
	;
	
	private final String devicePath;
	public final String getPath() {
		return devicePath;
	}
	private TtyPort(String path) {
		this.devicePath=path;
	}

}
