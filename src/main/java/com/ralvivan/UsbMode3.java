/*
 * Maps the USB mode file to Auto for 0 and Manual for 1; UsbVbus2 reads it so that vbus is written
 * only in Manual.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbMode3 {
	Auto("0"), Manual("1");

	private final String content;

	UsbMode3(String content) {
		this.content = content;
	}

	static void write(UsbMode3 usbMode) throws IOException {
		PinFile.writeFile(UsbSysfsFile.mode.read(), usbMode.content);
	}

	static UsbMode3 read() throws IOException {
		String content = PinFile.readFile(UsbSysfsFile.mode.read()).trim();
		if (content.equals(Auto.content)) {
			return Auto;
		} else if (content.equals(Manual.content)) {
			return Manual;
		}
		throw new IllegalStateException("usb mode unknown content:" + content);
	}

}
