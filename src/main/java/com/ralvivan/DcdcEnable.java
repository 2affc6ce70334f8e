/*
 * Reads and writes the hub's dcdc_en sysfs node as On ("1") or Off ("0").
 */
package com.ralvivan;

import java.io.IOException;

enum DcdcEnable {
	On("1"), Off("0");
	private static final String TAG = "UsbDcdcEn";
	private final String value;

	private DcdcEnable(String value) {
		this.value = value;
	}

	static void writeState(DcdcEnable usbHost) throws IOException {
		PinFileIo.writeFile(UsbSysfsNode.dcdc_en.read(), usbHost.value);
	}

	static DcdcEnable readState() throws IOException {
		// Trims the content first, so "1\n" reads as On; any other text throws
		// IllegalStateException.
		final String content = PinFileIo.readFile(UsbSysfsNode.dcdc_en.read()).trim();
		if (content.equals(On.value)) {
			DebugLog.info(TAG, "usb dcdc_en :On");
			return On;
		}
		if (content.equals(Off.value)) {
			DebugLog.info(TAG, "usb dcdc_en :Off");
			return Off;
		}
		throw new IllegalStateException("usb dcdc_en unknown content:" + content);
	}

}
