/*
 * Hands out at most one handle per USB channel in this process and ties it to a claim on that
 * channel's counter. obtain registers a handle in a shared map and keeps it only if the counter
 * claim succeeds. The enable methods then write the channel, mode, host and vbus sysfs files, and
 * each release method removes the map entry, restores Auto mode and drops the claim. The handles
 * map decides isValid, so a released handle cannot be used again.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用Usb的有效途径<br>
 * </p>
 * 某种程度上是一种悲观锁
 * 
 */
 public class UsbChannelHandle3 {
	private static final String logTag = "UsbControl";

	/**
	 * Maps a channel to its live handle in this process; entries are removed by the release
	 * methods and by a failed obtain.
	 */
	private static final Map<UsbChannel4, UsbChannelHandle3> handles = Collections
			.synchronizedMap(new HashMap<UsbChannel4, UsbChannelHandle3>());

	/**
	 * Held around every sysfs write sequence and counter claim, because the channel selection file
	 * is shared by all four channels.
	 */
	private static final ProcessLock locker = ProcessLock.createFileLock("UsbControlLocker");

	private final UsbChannel4 channel;

	/**
	 * Set once by tryObtain and never cleared; isValid uses the map, not this flag, to detect
	 * release.
	 */
	private boolean obtained = false;

	private UsbChannelHandle3(UsbChannel4 channel) {
		this.channel = channel;
		// Fails if this process's counter for the channel already counts a holder.
		CommandTransceiver.Preconditions.checkArgument(!channel.isHeld());
	}

	private boolean tryObtain() {
		CommandTransceiver.Preconditions.checkState(!obtained);
		// The handle must already be in the map, so obtain puts it there before calling this.
		CommandTransceiver.Preconditions.checkState(this == handles.get(channel));
		CommandTransceiver.Preconditions.checkState(!channel.isHeld());
		locker.lock();
		try {
			this.obtained = channel.obtain();
			return obtained;
		} finally {
			locker.unlock();
		}
	}

	/**
	 * 判断该端口句柄是否有效
	 * */
	public boolean isValid() {
		CommandTransceiver.Preconditions.checkState(obtained);
		// Returns false after any release method, because the map entry is gone while obtained
		// stays true.
		boolean exist = (this == handles.get(channel));
		if (exist) {
			CommandTransceiver.Preconditions.checkState(channel.isHeld());
		}
		return exist;
	}

	public void rejectManualClose() throws IllegalAccessException {
		throw new IllegalAccessException("不必/禁止主动关断Usb");
	}

	public void enableVbus() {
		CommandTransceiver.Preconditions.checkState(obtained);
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(channel.isHeld());
		// Order matters: the channel is selected first, then Manual mode, because UsbVbus2.write
		// throws unless the mode reads Manual.
		locker.lock();
		try {
			UsbChannel4.writeChannel(channel);
			UsbMode3.write(UsbMode3.Manual);
			UsbVbus2.write(UsbVbus2.On);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			locker.unlock();
		}
	}

	public void release() {

		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(obtained);
		CommandTransceiver.Preconditions.checkState(channel.isHeld());
		synchronized (handles) {
			UsbChannelHandle3 channelHandle = handles.get(channel);
			CommandTransceiver.Preconditions.checkState(this == channelHandle);
			// The entry is removed before any sysfs write, so the handle is already invalid if a
			// write below throws.
			handles.remove(channel);

			locker.lock();
			try {
				UsbChannel4.writeChannel(channel);
				UsbMode3.write(UsbMode3.Auto);

			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				// Runs even when a write fails, so the counter claim is dropped once the map entry
				// has been removed.
				channel.release();
				locker.unlock();
			}
		}

	}

	/**
	 * 把Usb端口置于OTG模式<br>
	 * 
	 * 注意：用完后一定记得使用{@link #releaseToDevice()}或{@link #releaseWithoutVbus()}释放
	 * 
	 * */
	public void enableOtg() {
		CommandTransceiver.Preconditions.checkState(obtained);
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(channel.isHeld());
		locker.lock();
		try {
			UsbChannel4.writeChannel(channel);
			UsbMode3.write(UsbMode3.Manual);
			UsbHostMode4.write(UsbHostMode4.Otg);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			locker.unlock();
		}
	}

	/**
	 * @see #enableOtg()
	 * */
	public void releaseToDevice() {
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(obtained);
		CommandTransceiver.Preconditions.checkState(channel.isHeld());
		synchronized (handles) {
			UsbChannelHandle3 channelHandle = handles.get(channel);
			CommandTransceiver.Preconditions.checkState(this == channelHandle);
			handles.remove(channel);

			locker.lock();
			try {
				// The host goes back to Device only when no other channel reads vbus On; this
				// probe switches the channel file, so the channel is written again afterwards.
				boolean cansetDevice = !hasOtherChannelPowered(channel);
				if (cansetDevice) {
					UsbHostMode4.write(UsbHostMode4.Device);
				}
				UsbChannel4.writeChannel(channel);
				UsbMode3.write(UsbMode3.Auto);

			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				channel.release();
				locker.unlock();
			}
		}

	}

	public void enableHostVbus() {
		CommandTransceiver.Preconditions.checkState(obtained);
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(channel.isHeld());
		locker.lock();
		try {
			UsbChannel4.writeChannel(channel);
			// Host mode Otg is written before Manual, and vbus comes last because it needs Manual
			// mode.
			UsbHostMode4.write(UsbHostMode4.Otg);

			UsbMode3.write(UsbMode3.Manual);

			UsbVbus2.write(UsbVbus2.On);

		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			locker.unlock();
		}
	}

	public void releaseWithoutVbus() {
		CommandTransceiver.Preconditions.checkState(isValid());
		CommandTransceiver.Preconditions.checkState(obtained);
		CommandTransceiver.Preconditions.checkState(channel.isHeld());
		synchronized (handles) {
			UsbChannelHandle3 channelHandle = handles.get(channel);
			CommandTransceiver.Preconditions.checkState(this == channelHandle);
			handles.remove(channel);
			locker.lock();
			try {
				boolean cansetDevice = !hasOtherChannelPowered(channel);
				if (cansetDevice) {
					UsbHostMode4.write(UsbHostMode4.Device);
				}
				// Reselects this channel after the probe left another one selected; vbus Off is
				// written before Auto, since UsbVbus2.write requires Manual at that moment.
				UsbChannel4.writeChannel(channel);
				UsbVbus2.write(UsbVbus2.Off);
				UsbMode3.write(UsbMode3.Auto);

			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				channel.release();
				locker.unlock();
			}
		}

	}

	// 依次切到其他通道并读取其Vbus状态
	private boolean hasOtherChannelPowered(UsbChannel4 currentChannel) throws IOException {
		// Selects each other channel in turn and reads its vbus, returning at the first On and
		// leaving that channel selected, e.g. from channel1 it checks channel0, channel2, then
		// channel3.
		UsbChannel4[] usbChannels = UsbChannel4.values();
		for (UsbChannel4 usbChannel : usbChannels) {
			if (usbChannel == currentChannel) {
				continue;
			}

			UsbChannel4.writeChannel(usbChannel);

			UsbVbus2 usbVbusEn = UsbVbus2.read();
			if (usbVbusEn == UsbVbus2.On) {
				return true;
			}

		}
		return false;
	}

	public enum ChannelId {
		channel0(UsbChannel4.channel0), channel1(UsbChannel4.channel1), channel2(UsbChannel4.channel2), channel3(UsbChannel4.channel3);

		private final UsbChannel4 usbChannel;

		ChannelId(UsbChannel4 usbChannel) {
			this.usbChannel = usbChannel;
		}
	}

	/**
	 * Returns null when this process already has a handle for the channel or the counter claim
	 * fails; the map entry is put before tryObtain and removed again on failure.
	 */
	public static synchronized UsbChannelHandle3 obtain(ChannelId channel) {
		CommandTransceiver.Preconditions.checkArgument(channel != null, "channel cannot be null");
		UsbChannel4 usbChannel = channel.usbChannel;
		synchronized (handles) {
			if (handles.get(usbChannel) != null) {
				return null;
			}
			UsbChannelHandle3 channelHandle = new UsbChannelHandle3(usbChannel);
			handles.put(usbChannel, channelHandle);
			if (channelHandle.tryObtain()) {
				return channelHandle;
			}

			handles.remove(usbChannel);
			return null;
		}

	}

	public static final void enableDcdc() {
		// DCDC writes skip the file lock and need no handle; any IOException is rethrown
		// unchecked.
		try {
			UsbDcdc2.write(UsbDcdc2.On);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static final void disableDcdc() {
		try {
			UsbDcdc2.write(UsbDcdc2.Off);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static final boolean isDcdcOn() {
		try {
			return UsbDcdc2.On == UsbDcdc2.read();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
