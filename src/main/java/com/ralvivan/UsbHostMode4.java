/*
 * Maps the USB host file to Otg for 1 and Device for 0; read trims the content, logs the mode, and
 * throws on any other value.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbHostMode4 {
	Otg("1"), Device("0");

	private static final String logTag = "UsbHost";

	private final String content;

	UsbHostMode4(String content) {
		this.content = content;
	}

	static void write(UsbHostMode4 usbHostMode) throws IOException {
		PinFile.writeFile(UsbSysfsFile.host.read(), usbHostMode.content);
	}

	static UsbHostMode4 read() throws IOException {
		String content = PinFile.readFile(UsbSysfsFile.host.read()).trim();
		if (content.equals(Otg.content)) {
			DebugLog.debug(logTag, "host mode :Otg");
			return Otg;
		} else if (content.equals(Device.content)) {
			DebugLog.debug(logTag, "host mode :Device");
			return Device;
		}
		throw new IllegalStateException("usb host unknown content:" + content);
	}

}
