/*
 * Maps the vbus enable file to On for 1 and Off for 0; write first reads the mode file and refuses
 * unless it is Manual.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbVbus2 {
	Off("0"), On("1");

	private final String content;

	UsbVbus2(String content) {
		this.content = content;
	}

	static void write(UsbVbus2 usbVbusEn) throws IOException {
		// The mode file is read on every write, so callers must set Manual before switching vbus
		// either on or off.
		UsbMode3 usbMode = UsbMode3.read();
		if (usbMode != UsbMode3.Manual) {
			throw new IllegalStateException("usb mode must be manual mode");
		}
		PinFile.writeFile(UsbSysfsFile.vbus_en.read(), usbVbusEn.content);
	}

	static UsbVbus2 read() throws IOException {

		String content = PinFile.readFile(UsbSysfsFile.vbus_en.read()).trim();
		if (content.equals(On.content)) {
			return On;
		} else if (content.equals(Off.content)) {
			return Off;
		}
		throw new IllegalStateException("usb vbusEn unknown content:" + content);
	}

}
