/*
 * Maps the mode control file between Auto ("0") and Manual ("1"). get trims the text it reads and
 * throws IllegalStateException for anything else.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbMode2 {
	Auto("0"), // 自动模式
	Manual("1");// 手动模式
	
	private final String value;

	UsbMode2(String c) {
		this.value = c;
	}

	static void set(UsbMode2 usbMode) throws IOException {
		PinIo.writeFile(UsbControlFile.mode.get(), usbMode.value);
	}

	static UsbMode2 get() throws IOException {
		final String content = PinIo.readFile(UsbControlFile.mode.get()).trim();
		if (content.equals(Auto.value)) {
			return Auto;
		
		}
		if (content.equals(Manual.value)) {
			return Manual;	
		}
			
		throw new IllegalStateException("usb mode unknown content:" + content);
	}
}
