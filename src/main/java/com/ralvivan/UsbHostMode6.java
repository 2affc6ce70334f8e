/*
 * Sets and reads the USB role node: writeHostMode writes a constant's text to the path from
 * UsbSysfsNode2.host, and readHostMode maps the trimmed file text back to Otg or Device.
 */
package com.ralvivan;

import java.io.IOException;

/**
 * host holds "1" for Otg and "0" for Device. Anything else read back throws IllegalStateException.
 */
enum UsbHostMode6 {
	Otg("1")
	, Device("0")
	;
	
	private static final String logTag ="UsbHost";
	
	private final String value;

	UsbHostMode6(String value) {
		this.value = value;
	}

	static void writeHostMode(UsbHostMode6 usbHost) throws IOException {
		PinFileIo3.writeValue(UsbSysfsNode2.host.readValue(),
				usbHost.value);
	}

	static UsbHostMode6 readHostMode() throws IOException {
		// A zero-length read makes PinFileIo3 return an empty string, which matches neither value
		// and so ends in the exception below.
		String content = PinFileIo3.readValue(UsbSysfsNode2.host.readValue()).trim();
		if (content.equals(Otg.value)) {
			DebugLog.info(logTag, "host mode :Otg");
			return Otg;
		} else if (content.equals(Device.value)) {
			DebugLog.info(logTag, "host mode :Device");
			return Device;
		} else {
			throw new IllegalStateException("usb host unknown content:" + content);
		}
	}

}
