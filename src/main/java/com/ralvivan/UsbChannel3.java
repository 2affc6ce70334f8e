/*
 * Represents the three selectable USB channels. content is the value written to the channel
 * control file, and each channel's ProcessCounter serves as an exclusive claim shared across
 * holders. obtain takes the claim only when countStaleFiles reports none, and release gives it
 * back. Both run between lockOperations and unlockOperations, so the count check and the change
 * happen together. setChannel writes the channel file and getCurrent reads it back.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;

/**
 * content is the string written to the channel file ("1", "2", "3"). Each channel gets its own
 * ProcessCounter, e.g. "Pin.UsbChannel.1".
 */
enum UsbChannel3 {

	channel0("1"), channel1("2"), channel2("3");

	private final String content;
	private final ProcessCounter counter;

	UsbChannel3(String content) {
		this.content = content;
		this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "Pin.UsbChannel." + content);
	}

	public final UsbChannelHandle2.Channel getHandleChannel() {
		switch (this) {
		case channel2:
			return UsbChannelHandle2.Channel.channel2;
		default:
			throw new IllegalStateException();
		}

	}

	// 给usb_channel变更激活状态
	boolean obtain() {
		// This process must not already hold the channel, so a second obtain without a release
		// fails here.
		CommandTransceiver.Preconditions.checkState(counter.size() == 0);

		this.counter.getHandle().lockOperations();
		try {
			int othersCount = this.counter.getHandle().countStaleFiles();
			if (othersCount > 0) {
				return false;
			}

			this.counter.getHandle().lock();

			return true;
		} finally {
			this.counter.getHandle().unlockOperations();
		}
	}

	boolean isActive() {

		final int localCount = this.counter.getHandle().size();
		// A claim is taken at most once per process, so any other local count fails the check.
		CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1);

		return localCount == 1;
	}

	boolean hasOthers() {
		final int othersCount = this.counter.getHandle().countStaleFiles();

		return othersCount > 0;
	}

	// 解除usb_channel的激活状态
	void release() {
		// Releasing requires exactly one local entry, and the checks below confirm again, under
		// lockOperations, that others hold none.
		CommandTransceiver.Preconditions.checkState(this.counter.size() == 1);

		this.counter.getHandle().lockOperations();
		try {

			int othersCount = this.counter.getHandle().countStaleFiles();
			int localCount = this.counter.getHandle().size();
			CommandTransceiver.Preconditions.checkState(othersCount == 0);
			CommandTransceiver.Preconditions.checkState(localCount == 1);

			this.counter.getHandle().unlock();
		} finally {
			this.counter.getHandle().unlockOperations();
		}
	}

	static void setChannel(UsbChannel3 usbChannel) throws IOException {
		PinIo.writeFile(UsbControlFile.channel.get(), usbChannel.content);
	}

	static UsbChannel3 getCurrent() throws IOException {
		// Trimmed so a trailing newline in the file still matches "1", "2" or "3".
		final String content = PinIo.readFile(UsbControlFile.channel.get()).trim();
		if (content.equals(channel0.content)) {
			return channel0;
		}
		if (content.equals(channel1.content)) {
			return channel1;
		}
		if (content.equals(channel2.content)) {
			return channel2;
		}
		throw new IllegalStateException("usb channel unknown content:" + content);
	}
}
