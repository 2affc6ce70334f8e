/*
 * Reads and writes the hub's mode node, where Auto is "0" and Manual is "1".
 */
package com.ralvivan;

import java.io.IOException;

enum UsbModeSwitch {
	Auto("0"), Manual("1");
	private final String value;

	private UsbModeSwitch(String value) {
		this.value = value;
	}

	static void writeMode(UsbModeSwitch usbMode) throws IOException {
		PinFileIo.writeFile(UsbSysfsNode.mode.read(), usbMode.value);
	}

	static UsbModeSwitch readMode() throws IOException {
		// VbusEnable.writeVbus relies on this read, so unknown content here also blocks vbus
		// writes by throwing.
		final String content = PinFileIo.readFile(UsbSysfsNode.mode.read()).trim();
		if (content.equals(Auto.value))
			return Auto;
		if (content.equals(Manual.value))
			return Manual;
		throw new IllegalStateException("usb mode unknown content:" + content);
	}
}
