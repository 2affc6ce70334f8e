/*
 * Reads and writes the USB mode node, where "0" means Auto and "1" means Manual. UsbVbusState
 * needs Manual before it will write VBUS.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbModeSelect {
	Auto("0")
	, Manual("1");

	private final String value;

	UsbModeSelect(String value) {
		this.value = value;
	}

	static void writeMode(UsbModeSelect usbMode) throws IOException {
		PinFileIo3.writeValue(UsbSysfsNode2.mode.readValue(),
				usbMode.value);
	}

	static UsbModeSelect readMode() throws IOException {
		// Trimmed content other than "0" or "1" throws IllegalStateException.
		String content = PinFileIo3.readValue(UsbSysfsNode2.mode.readValue()).trim();
		if (content.equals(Auto.value)) {
			return Auto;
		} else if (content.equals(Manual.value)) {
			return Manual;
		} else {
			throw new IllegalStateException("usb mode unknown content:" + content);
		}
	}
	
}
