/*
 * Reads and writes the hub's vbus_en node, where Off is "0" and On is "1".
 */
package com.ralvivan;

import java.io.IOException;

enum VbusEnable {
	Off("0"), On("1");
	private final String value;

	private VbusEnable(String value) {
		this.value = value;
	}

	static void writeVbus(VbusEnable usbVbusEn) throws IOException {
		// Reads the mode node before each write and refuses unless it is Manual, so callers must
		// write Manual first.
		if (UsbModeSwitch.readMode() != UsbModeSwitch.Manual) {
			throw new IllegalStateException("usb mode must be manual mode");
		}
		PinFileIo.writeFile(UsbSysfsNode.vbus_en.read(), usbVbusEn.value);
	}

	static VbusEnable readVbus() throws IOException {
		final String content = PinFileIo.readFile(UsbSysfsNode.vbus_en.read()).trim();
		if (content.equals(On.value))
			return On;
		if (content.equals(Off.value))
			return Off;
		throw new IllegalStateException("usb vbusEn unknown content:" + content);
	}
}
