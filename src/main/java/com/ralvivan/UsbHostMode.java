/*
 * Reads and writes the hub's host node, where Otg is "1" and Device is "0".
 */
package com.ralvivan;

import java.io.IOException;

enum UsbHostMode {
	Otg("1"), Device("0");
	private static final String TAG = "UsbHost";
	private final String value;

	private UsbHostMode(String value) {
		this.value = value;
	}

	/**
	 * Written without any mode check, unlike vbus.
	 */
	static void writeHost(UsbHostMode usbHost) throws IOException {
		PinFileIo.writeFile(UsbSysfsNode.host.read(), usbHost.value);
	}

	static UsbHostMode readHost() throws IOException {
		// The trimmed content picks the mode and the choice is logged; any other text throws
		// IllegalStateException.
		final String content = PinFileIo.readFile(UsbSysfsNode.host.read()).trim();
		if (content.equals(Otg.value)) {
            DebugLog.info(TAG,"host mode :Otg");
			return Otg;
		}
		if (content.equals(Device.value)) {
            DebugLog.info(TAG,"host mode :Device");
			return Device;
		}
		throw new IllegalStateException("usb host unknown content:" + content);
	}

}
