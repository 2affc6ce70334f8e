/*
 * Maps the USB DCDC enable file to On for 1 and Off for 0; read trims the file, logs the state it
 * finds, and throws on any other content.
 */
package com.ralvivan;

import java.io.IOException;

 enum UsbDcdc2 {
	On("1"), Off("0");

	private static final String logTag = "UsbDcdcEn";

	private final String content;

	UsbDcdc2(String content) {
		this.content = content;
	}

	static void write(UsbDcdc2 usbDcdc) throws IOException {
		PinFile.writeFile(UsbSysfsFile.dcdc_en.read(), usbDcdc.content);
	}

	static UsbDcdc2 read() throws IOException {
		String content = PinFile.readFile(UsbSysfsFile.dcdc_en.read()).trim();
		if (content.equals(On.content)) {
			DebugLog.debug(logTag, "usb dcdc_en :On");
			return On;
		} else if (content.equals(Off.content)) {
			DebugLog.debug(logTag, "usb dcdc_en :Off");
			return Off;
		}

		throw new IllegalStateException("usb dcdc_en unknown content:" + content);
	}
}
