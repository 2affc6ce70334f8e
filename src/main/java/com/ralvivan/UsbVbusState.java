/*
 * Reads and writes the VBUS enable node, using "1" for On and "0" for Off.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbVbusState {
	Off("0")
	, On("1");

	private final String value;

	UsbVbusState(String value) {
		this.value = value;
	}

	static void writeVbusEn(UsbVbusState usbVbusEn) throws IOException {
		// Writing is allowed only after Manual is read back from the mode node. Auto makes it
		// throw without touching vbus_en.
		UsbModeSelect usbMode = UsbModeSelect.readMode();
		if (usbMode != UsbModeSelect.Manual) {
			throw new IllegalStateException("usb mode must be manual mode");
		} else {
			PinFileIo3.writeValue(UsbSysfsNode2.vbus_en.readValue(),
					usbVbusEn.value);
		}
	}

	static UsbVbusState readVbusEn() throws IOException {
		// Trimmed text other than these two values throws IllegalStateException.
		String content = PinFileIo3.readValue(UsbSysfsNode2.vbus_en.readValue()).trim();
		if (content.equals(On.value)) {
			return On;
		} else if (content.equals(Off.value)) {
			return Off;
		} else {
			throw new IllegalStateException("usb vbusEn unknown content:" + content);
		}
	}
	
}
