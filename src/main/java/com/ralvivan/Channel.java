/*
 * Gives one process exclusive use of a USB hub channel and switches that channel's power and host
 * settings through sysfs nodes. open registers a Channel and claims its counter. The enable
 * methods then select the channel and write the mode, vbus, dcdc or host nodes under the shared
 * file lock. Each release method unregisters the handle, returns the hub to automatic mode and
 * drops the claim, after which isValid is false. The static dcdc helpers need neither a handle nor
 * the lock.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A per-process handle on one hub channel. handles holds at most one Channel per channel, the file
 * lock serializes node writes, and the channel's ProcessCounter entry keeps other holders out.
 */
public class Channel {

	private static final Map<UsbChannel2, Channel> handles = Collections.synchronizedMap(new HashMap<UsbChannel2, Channel>());

	private static final String tag = "UsbControl";

	/**
	 * Every sequence that selects a channel and then writes to it runs under this lock. That way
	 * another writer cannot reselect the channel between the channel write and the writes that
	 * follow it.
	 */
	private static final ProcessLock lock = ProcessLock.createFileLock("UsbControlLocker");

	private final UsbChannel2 channel;

	/**
	 * Set by obtain and never cleared, so after a release it is isValid, not held, that marks the
	 * handle as dead.
	 */
	private boolean held = false;

	public static enum ChannelId {
		channel0(UsbChannel2.channel0), channel1(UsbChannel2.channel1), channel2(UsbChannel2.channel2), channel3(
				UsbChannel2.channel3);
		private final UsbChannel2 channel;

		private ChannelId(UsbChannel2 channel) {
			this.channel = channel;
		}
	}

	private Channel(UsbChannel2 channel) {
		this.channel = channel;
		CommandTransceiver.Preconditions.checkArgument(!this.channel.isHeldLocally());
	}

	private boolean obtain() {
		CommandTransceiver.Preconditions.checkState(!this.held);
		CommandTransceiver.Preconditions.checkState(this == handles.get(this.channel));
		CommandTransceiver.Preconditions.checkState(!this.channel.isHeldLocally());
		lock.lock();
		try {
			// tryAcquire returns false when another holder is counted, which leaves held false so
			// that open drops the handle.
			this.held = this.channel.tryAcquire();
			return held;
		} finally {
			lock.unlock();
		}
	}

	public boolean isValid() {
		CommandTransceiver.Preconditions.checkState(this.held);
		// False once a release method has removed this handle from handles; true means the counter
		// must still show a local hold.
		boolean result = this == (handles.get(this.channel));
		if (result) {
			CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());
		}
		return result;
	}

	public void disallowClose() throws IllegalAccessException {
		throw new IllegalAccessException("不必/禁止主动关断Usb");
	}

	public void enableVbus() {

		CommandTransceiver.Preconditions.checkState(this.held);
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());

		lock.lock();
		try {
			// The channel write comes first so the following writes apply to it. Manual must be
			// written before vbus, because writeVbus reads the mode back and throws unless it is
			// Manual.
			UsbChannel2.writeChannel(this.channel);
			UsbModeSwitch.writeMode(UsbModeSwitch.Manual);
			VbusEnable.writeVbus(VbusEnable.On);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			lock.unlock();
		}
	}

	public void releaseToAuto() {
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(this.held);
		CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());

		synchronized (handles) {
			final Channel handle = handles.get(this.channel);
			CommandTransceiver.Preconditions.checkState(this == handle);
			// Removing the entry before the writes leaves the handle invalid even if a write
			// fails.
			handles.remove(this.channel);

			lock.lock();
			try {
				UsbChannel2.writeChannel(this.channel);
				UsbModeSwitch.writeMode(UsbModeSwitch.Auto);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				// Runs in finally, so the counter claim is released even when a node write throws.
				this.channel.promote();
				lock.unlock();
			}
		}
	}

	public void enableOtg() {
		CommandTransceiver.Preconditions.checkState(this.held);
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());

		lock.lock();
		try {
			UsbChannel2.writeChannel(this.channel);
			UsbModeSwitch.writeMode(UsbModeSwitch.Manual);
			UsbHostMode.writeHost(UsbHostMode.Otg);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			lock.unlock();
		}
	}

	public void closeWithDeviceFallback() {
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(this.held);
		CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());

		synchronized (handles) {
			final Channel handle = handles.get(this.channel);
			CommandTransceiver.Preconditions.checkState(this == handle);
			handles.remove(this.channel);

			lock.lock();
			try {
				// hasOtherVbusOn reselects other channels while it checks, so this channel is
				// written again after it. Host goes to Device only when no other channel has vbus
				// on; if channel1 has vbus on, host is left as it is.
				if (!hasOtherVbusOn(this.channel)) {
					UsbHostMode.writeHost(UsbHostMode.Device);
				}
				UsbChannel2.writeChannel(this.channel);
				UsbModeSwitch.writeMode(UsbModeSwitch.Auto);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				this.channel.promote();
				lock.unlock();
			}
		}
	}

	public void enableVbusAndDcdc() {

		CommandTransceiver.Preconditions.checkState(this.held);
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());

		lock.lock();
		try {
			UsbChannel2.writeChannel(this.channel);
			UsbModeSwitch.writeMode(UsbModeSwitch.Manual);
			VbusEnable.writeVbus(VbusEnable.On);
			DcdcEnable.writeState(DcdcEnable.On);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			lock.unlock();
		}
	}

	public void releaseAllPower() {
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(this.held);
		CommandTransceiver.Preconditions.checkState(this.channel.isHeldLocally());

		synchronized (handles) {
			final Channel handle = handles.get(this.channel);
			CommandTransceiver.Preconditions.checkState(this == handle);
			handles.remove(this.channel);

			lock.lock();
			try {
				if (!hasOtherVbusOn(this.channel)) {
					UsbHostMode.writeHost(UsbHostMode.Device);
				}
				UsbChannel2.writeChannel(this.channel);
				// Vbus off is written while the mode is still Manual, since writing Auto first
				// would make writeVbus throw.
				VbusEnable.writeVbus(VbusEnable.Off);
				DcdcEnable.writeState(DcdcEnable.Off);
				UsbModeSwitch.writeMode(UsbModeSwitch.Auto);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				this.channel.promote();
				lock.unlock();
			}
		}
	}

	// selects each other channel in turn and reports whether any of them has vbus on
	private boolean hasOtherVbusOn(UsbChannel2 currentChannel) throws IOException {
		// Returns at the first other channel that reads On, which leaves the channel node
		// selecting that channel. For channel0 it checks channel1, channel2 and channel3 in that
		// order.
		for (UsbChannel2 c : UsbChannel2.values()) {
			if (c != currentChannel) {
				UsbChannel2.writeChannel(c);
				final VbusEnable usbVbusEn = VbusEnable.readVbus();
				if (usbVbusEn == VbusEnable.On) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null when this process already has a handle for the channel or when another holder
	 * is counted. The class lock and the map lock together stop two threads from both registering.
	 */
	public static synchronized Channel open(ChannelId channelId) {
		CommandTransceiver.Preconditions.checkArgument(channelId != null, "channel cannot be null");
		final UsbChannel2 usbChannel = channelId.channel;
		synchronized (handles) {
			if (handles.get(usbChannel) != null) {
				return null;
			}
			final Channel handle = new Channel(usbChannel);
			handles.put(usbChannel, handle);

			if (handle.obtain()) {
				return handle;
			} else {
				handles.remove(usbChannel);
				return null;
			}
		}
	}

	public static final void enableDcdc() {
		try {
			DcdcEnable.writeState(DcdcEnable.On);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static final void disableDcdc() {
		try {
			DcdcEnable.writeState(DcdcEnable.Off);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static final boolean isDcdcOn() {
		try {
			// Content other than "1" or "0" makes readState throw IllegalStateException, which
			// passes through uncaught.
			return DcdcEnable.On == DcdcEnable.readState();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
