/*
 * Maps the host control file's "1" to Otg and "0" to Device. setHost writes the value; getHost
 * reads, trims and matches it, throwing IllegalStateException for any other text.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbHostMode3 {
	Otg("1"),
	Device("0"),
	; 
	private static final String TAG = "UsbHost";
	private final String value;

	UsbHostMode3(String c) {
		this.value = c;
	}

	static void setHost(UsbHostMode3 usbHost) throws IOException {
		PinIo.writeFile(UsbControlFile.host.get(), usbHost.value);
	}

	static UsbHostMode3 getHost() throws IOException {
		final String content = PinIo.readFile(UsbControlFile.host.get()).trim();
		if (content.equals(Otg.value)) {
			DebugLog.info(TAG, "host mode :Otg");
			return Otg;
		}

		if (content.equals(Device.value)) {
			DebugLog.info(TAG, "host mode :Device");

			return Device;
		}

		throw new IllegalStateException("usb host unknown content:" + content);
	}
}
