/*
 * Maps the dcdc_en control file's "1" and "0" to On and Off. setDcdc writes the value; getDcdc
 * reads, trims and matches it, throwing IllegalStateException for any other text.
 */
package com.ralvivan;

import java.io.IOException;

/* 单个设备的On/Off控制 */
enum UsbDcdc {
	On("1"),
	Off("0"),
	;
	private static final String TAG = "UsbDcdcEn";
	private final String value;

	UsbDcdc(String c) {
		this.value = c;
	}

	static void setDcdc(UsbDcdc usbHost) throws IOException {
		PinIo.writeFile(UsbControlFile.dcdc_en.get(), usbHost.value);
	}

	static UsbDcdc getDcdc() throws IOException {
		final String content = PinIo.readFile(UsbControlFile.dcdc_en.get()).trim();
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
