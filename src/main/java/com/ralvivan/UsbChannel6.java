/*
 * Selects which of four USB channels the control nodes address. Each channel is stored as the text
 * "1" to "4", written to or read from the channel node.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbChannel6 {
	channel0("1") 
	, channel1("2")
	, channel2("3")
	, channel3("4");
	
	private final String value;

	UsbChannel6(String value) {
		this.value = value;
	}

	/**
	 * One-to-one mapping onto the public channel ids. The default branch cannot be reached with
	 * the current constants.
	 */
	public final UsbControl4.UsbChannelId toChannelId() {
		switch (this) {
		case channel0:
			return UsbControl4.UsbChannelId.channel0;
		case channel1:
			return UsbControl4.UsbChannelId.channel1;
		case channel2:
			return UsbControl4.UsbChannelId.channel2;
		case channel3:
			return UsbControl4.UsbChannelId.channel3;
		default:
			throw new IllegalStateException();
		}
	}

	static void writeChannel(UsbChannel6 channelSel) throws IOException {
		PinFileIo3.writeValue(UsbSysfsNode2.channel.readValue(),
				channelSel.value);
	}

	/**
	 * Trims before matching, so "3\n" maps to channel2. Any other text throws
	 * IllegalStateException.
	 */
	static UsbChannel6 readChannel() throws IOException {
		String content = PinFileIo3.readValue(
				UsbSysfsNode2.channel.readValue()).trim();
		if (content.equals(channel0.value)) {
			return channel0;
		} else if (content.equals(channel1.value)) {
			return channel1;
		} else if (content.equals(channel2.value)) {
			return channel2;
		} else if (content.equals(channel3.value)) {
			return channel3;
		} else {
			throw new IllegalStateException("usb channel unknown content:"
					+ content);
		}
	}
}
