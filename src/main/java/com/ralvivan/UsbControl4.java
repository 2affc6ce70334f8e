/*
 * Public entry points for the USB power and routing nodes. The DCDC calls turn IOExceptions into
 * RuntimeExceptions, while the mode switches print and swallow them. Both switches select channel2
 * and set the mode node, and switchToDevice probes the other channels' VBUS first.
 */
package com.ralvivan;

import java.io.IOException;

public class UsbControl4 {
	
	private static final String logTag = "UsbControl";
	
	public static final void powerOnDcdc() {
		try {
			UsbDcdcState.writeDcdc(UsbDcdcState.On);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public static final void powerOffDcdc() {
		try {
			UsbDcdcState.writeDcdc(UsbDcdcState.Off);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public static final boolean isDcdcOn() {
		try {
			return UsbDcdcState.On == UsbDcdcState.readDcdc();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public static void switchToOtgHost() {
		try {
			UsbChannel6.writeChannel(UsbChannel6.channel2);
			UsbModeSelect.writeMode(UsbModeSelect.Manual);
			UsbHostMode6.writeHostMode(UsbHostMode6.Otg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Host mode is set to Device only when no other channel has VBUS on. The channel write after
	 * the probe is needed because probing leaves the selector on the last channel checked.
	 */
	public static void switchToDevice() {
		try {
			if (hasOtherVbusOn(UsbChannel6.channel2)) {
				// do nothing
			} else {
				UsbHostMode6.writeHostMode(UsbHostMode6.Device);
			}
			UsbChannel6.writeChannel(UsbChannel6.channel2);
			UsbModeSelect.writeMode(UsbModeSelect.Auto);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes each other channel into the selector before reading vbus_en, and returns true at the
	 * first one reading On.
	 */
	private static boolean hasOtherVbusOn(UsbChannel6 current)
			throws IOException {
		for (UsbChannel6 usbChannel : UsbChannel6.values()) {
			if (usbChannel == current) {
				// do nothing
			} else {
				UsbChannel6.writeChannel(usbChannel);
				UsbVbusState usbVbusEn = UsbVbusState.readVbusEn();
				if (usbVbusEn == UsbVbusState.On) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 通道编号
	 */
	public enum UsbChannelId {
		channel0(UsbChannel6.channel0)
		, channel1(UsbChannel6.channel1)
		, channel2(UsbChannel6.channel2)
		, channel3(UsbChannel6.channel3)
		;
		
		private final UsbChannel6 channel;

		UsbChannelId(final UsbChannel6 channel) {
			this.channel = channel;
		}
	}
}
