/*
 * Names three serial device nodes and returns each one's fixed path.
 */
package com.ralvivan;

enum TtyPath {
	ttyHSL1_InnerUhf_FarIR("/dev/ttyHSL1"), ttyHSL0_BB("/dev/ttyHSL0"), ttyHSL3_Barcode("/dev/ttyHSL3");

	final public String getPath() {
		return path;
	}

	private final String path;

	TtyPath(String path) {
		this.path = path;
	}
}
