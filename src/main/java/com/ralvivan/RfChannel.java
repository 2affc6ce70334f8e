/*
 * Wraps one opened hub Channel and forwards each enable or disable call to a power operation on
 * it. The LF helpers are static and act on the shared DCDC without any channel. The nested Channel
 * enum maps each of the three choices to its ChannelId, so callers never handle that type
 * directly. An instance exists only after open returned a channel, so every instance method has a
 * non-null hubChannel to work on.
 */
package com.ralvivan;

/**
 * The ST927 module switch: each module that sits behind the USB hub (thermometer on channel 1,
 * fingerprint on channel 2, UHF and ID card on channel 3) is reached by holding its hub channel.
 * acquire claims the channel across processes and returns null while another holder has it; the
 * disabling calls power the channel down and give it up, after which isAcquired is false.
 */
final class RfChannel {

	enum Channel {
		channel1(com.ralvivan.Channel.ChannelId.channel1),
		channel2(com.ralvivan.Channel.ChannelId.channel2),
		channel3(com.ralvivan.Channel.ChannelId.channel3);

		private final com.ralvivan.Channel.ChannelId id;

		Channel(com.ralvivan.Channel.ChannelId id) {
			this.id = id;
		}
	}

	private final com.ralvivan.Channel hubChannel;

	private RfChannel(com.ralvivan.Channel hubChannel) {
		this.hubChannel = hubChannel;
	}

	static RfChannel acquire(Channel channel) {
		final com.ralvivan.Channel opened = com.ralvivan.Channel.open(channel.id);
		// A null from open means the channel could not be claimed. It is passed on rather than
		// wrapped, so callers must check for it before using the result.
		return opened == null ? null : new RfChannel(opened);
	}

	boolean isAcquired() {
		return hubChannel.isValid();
	}

	/** Powers the module on this channel: VBUS and the hub DCDC. */
	void enable() {
		hubChannel.enableVbusAndDcdc();
	}

	void disable() {
		hubChannel.releaseAllPower();
	}

	/** A USB fingerprint reader: the channel becomes an OTG host port. */
	void enableFingerPrintUsb() {
		hubChannel.enableOtg();
	}

	void disableFingerPrintUsb() {
		// Leaving OTG host mode goes through closeWithDeviceFallback, not releaseAllPower as the
		// other disabling calls do.
		hubChannel.closeWithDeviceFallback();
	}

	/** The serial (FBI) fingerprint reader takes only VBUS from the channel. */
	void enableFingerPrintFbi() {
		hubChannel.enableVbus();
	}

	void disableFingerPrintFbi() {
		hubChannel.releaseAllPower();
	}

	/** The 6900 LF reader is fed from the hub DCDC. */
	static void enableLf6900() {
		com.ralvivan.Channel.enableDcdc();
	}

	static void disableLf6900() {
		com.ralvivan.Channel.disableDcdc();
	}
}
