/*
 * Names the four USB channels and pairs each with a counter used as a single-holder claim.
 * writeChannel stores a channel's digit in the channel sysfs file, and readChannel maps the file's
 * content back to a constant.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;

enum UsbChannel4 {

	/**
	 * The digits are what the channel file holds: channel0 writes 1, through to channel3, which
	 * writes 4.
	 */
	channel0("1"), channel1("2"), channel2("3"), channel3("4");

	private final String value;

	private final ProcessCounter pinCounter;

	UsbChannel4(String value) {
		this.value = value;
		// Counters are named by digit, e.g. channel2 opens Pin.UsbChannel.3 in zone Data2.
		this.pinCounter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "Pin.UsbChannel." + value);
	}

	public final UsbChannelHandle3.ChannelId toHandleChannel() {
		// Maps by name to the public ChannelId; the default branch matches no current constant.
		switch (this) {
		case channel0:
			return UsbChannelHandle3.ChannelId.channel0;
		case channel1:
			return UsbChannelHandle3.ChannelId.channel1;
		case channel2:
			return UsbChannelHandle3.ChannelId.channel2;
		case channel3:
			return UsbChannelHandle3.ChannelId.channel3;
		default:
			throw new IllegalStateException();
		}
	}

	/**
	 * 获取通道使用权
	 * 
	 * @return true：获取成功
	 * @return false：已经被其他通道或同通道获取
	 * */
	boolean obtain() {
		// Requires counter.size() to be zero on entry. Returns false without taking the channel
		// when othersCount is positive; the closing call in finally runs on both paths.
		CommandTransceiver.Preconditions.checkState(pinCounter.size() == 0);
		pinCounter.getHandle().lockOperations();
		try {
			// Done under lockOperations so that this check and the lock() below happen inside one
			// locked section.
			int othersCount = pinCounter.getHandle().countStaleFiles();
			if (othersCount > 0)
				return false;
			pinCounter.getHandle().lock();
			return true;
		} finally {
			pinCounter.getHandle().unlockOperations();
		}
	}

	boolean isHeld() {
		int localCount = pinCounter.getHandle().size();
		// A count above 1 fails here, since obtain refuses a second claim from the same instance.
		CommandTransceiver.Preconditions.checkState((localCount == 0) || (localCount == 1));
		return (localCount == 1);
	}

	boolean hasOthers() {
		int othersCount = pinCounter.getHandle().countStaleFiles();
		return othersCount > 0;
	}

	void release() {
		// Requires a size of 1, an othersCount of zero and a local count of 1.
		CommandTransceiver.Preconditions.checkState(pinCounter.size() == 1);
		pinCounter.getHandle().lockOperations();
		try {
			int othersCount = pinCounter.getHandle().countStaleFiles();
			int localCount = pinCounter.getHandle().size();
			CommandTransceiver.Preconditions.checkState(othersCount == 0);
			CommandTransceiver.Preconditions.checkState(localCount == 1);
			pinCounter.getHandle().unlock();
		} finally {
			pinCounter.getHandle().unlockOperations();
		}

	}

	static void writeChannel(UsbChannel4 usbChannel) throws IOException {
		PinFile.writeFile(UsbSysfsFile.channel.read(), usbChannel.value);
	}

	static UsbChannel4 readChannel() throws IOException {
		// Trimmed first so that a trailing newline still matches, e.g. "3\n" gives channel2; any
		// other content throws.
		String content = PinFile.readFile(UsbSysfsFile.channel.read()).trim();
		if (content.equals(channel0.value)) {
			return channel0;
		} else if (content.equals(channel1.value)) {
			return channel1;
		} else if (content.equals(channel2.value)) {
			return channel2;
		} else if (content.equals(channel3.value)) {
			return channel3;
		}
		throw new IllegalStateException("usb channel unknown content:" + content);
	}
}
