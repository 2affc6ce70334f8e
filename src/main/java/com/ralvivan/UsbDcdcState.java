/*
 * Switches and reads the USB DC-DC enable node: writeDcdc writes a constant's text to the path
 * that UsbSysfsNode2.dcdc_en supplies, and readDcdc maps the node's text back to a constant.
 */
package com.ralvivan;

import java.io.IOException;

/**
 * dcdc_en holds "1" for On and "0" for Off. Reads are trimmed, and any other text throws
 * IllegalStateException.
 */
enum UsbDcdcState {
	On("1")
	, Off("0")
	;

	private static final String logTag ="UsbDcdcEn";
	
	private final String value;

	UsbDcdcState(String value) {
		this.value = value;
	}

	static void writeDcdc(UsbDcdcState state) throws IOException {
		// readValue on the node returns its path, not its content; PinFileIo3 does the actual file
		// access.
		PinFileIo3.writeValue(UsbSysfsNode2.dcdc_en.readValue(),
				state.value);
	}

	static UsbDcdcState readDcdc() throws IOException {
		String content = PinFileIo3.readValue(UsbSysfsNode2.dcdc_en.readValue()).trim();
		if (content.equals(On.value)) {
			DebugLog.info(logTag, "usb dcdc_en :On");
			return On;
		} else if (content.equals(Off.value)) {
			DebugLog.info(logTag, "usb dcdc_en :Off");
			return Off;
		} else {
			throw new IllegalStateException("usb dcdc_en unknown content:" + content);
		}
	}

	
}
