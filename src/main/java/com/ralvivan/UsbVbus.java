/*
 * Maps the vbus_en control file between Off ("0") and On ("1"), reading and writing it through
 * PinIo.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbVbus {
	Off("0"),
	On("1");
	private final String value;

	UsbVbus(String c) {
		this.value = c;
	}

	static void setVbus(UsbVbus usbVbusEn) throws IOException {
		{
			// Writing is refused unless the mode file reads Manual, so callers must set
			// UsbMode2.Manual first. In Auto mode the IllegalStateException is thrown before
			// anything is written.
			final UsbMode2 mode = UsbMode2.get();
			final boolean ok = mode == UsbMode2.Manual;
			if (!ok) {
				throw new IllegalStateException("usb mode must be manual mode");
			}
		}
		PinIo.writeFile(UsbControlFile.vbus_en.get(), usbVbusEn.value);
	}

	static UsbVbus getVbus() throws IOException {
		final String content = PinIo.readFile(UsbControlFile.vbus_en.get()).trim();
		if (content.equals(On.value)) {
		
			return On;
		}
		if (content.equals(Off.value)) {
		 	return Off;
		} 
			
		throw new IllegalStateException("usb vbusEn unknown content:" + content);
	}
}
