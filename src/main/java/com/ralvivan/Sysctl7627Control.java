/*
 * Controls hardware on one board by echoing on/off into /proc and sysfs nodes through the shell,
 * and runs the LAN scripts to bring the network card up or down. Starting the card polls for eth0
 * and then assigns it a MAC taken from the net.nc.mac system property. bindService writes that
 * property from the serial number and device id, and getOrGenerateMac writes a time-based value
 * when the stored one is absent or not 12 characters. The scanner support object supplies the
 * serial port name, an id and power/scan hooks for the products it accepts.
 */
package com.ralvivan;

import android.content.Context;
import android.os.SystemClock;

import com.ralvivan.support.util.DeviceIdentifiers;
import com.ralvivan.support.util.NetworkCommands;
import com.ralvivan.support.util.CommShell;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Sysctl7627Control extends SystemControlBase {

	protected Sysctl7627Control() {
	}

	private final String tag = "SYSCTL_7627";

	@Override
	public void enableUsbDc() {
		CommShell.execShell("echo on > /proc/usb_dc");
	}

	@Override
	public void enableGpio16() {
		CommShell.execShell("echo on > /proc/gpio16_ctl");
	}

	@Override
	public void disableGpio16() {
		CommShell.execShell("echo off > /proc/gpio16_ctl");
	}

	@Override
	public void disableUsbDc() {
		CommShell.execShell("echo off > /proc/usb_dc");
	}

	@Override
	public void startNetcard() {
		CommShell.execShell("/system/etc/openlan.sh");
		waitForEth0();
	}

	@Override
	public void stopNetcard() {
		CommShell.execShell("/system/etc/closelan.sh");
	}

	@Override
	public final void enableGpio13() {
		CommShell.execShell("echo on > /proc/gpio13_ctl");
	}

	@Override
	public final void disableGpio13() {
		CommShell.execShell("echo off > /proc/gpio13_ctl");
	}

	@Override
	public boolean isNetCardPowered() {
		return isUsbDcEnabled();
	}

	@Override
	public boolean isUsbDcEnabled() {
		// Only the first line whose text before '=' contains "usb dc value", ignoring case,
		// decides the result: true when the text after '=' contains '1'. A matching line without
		// '=' throws, is caught, and scanning continues; no match gives false.
		List<String> listStrings = CommShell.execShell("cat /proc/usb_dc");
		for (int i = 0; i < listStrings.size(); i++) {
			try {

				String string = listStrings.get(i);
				String[] ss = string.split("=");
				if (!ss[0].toLowerCase(Locale.ENGLISH).contains("usb dc value".toLowerCase(Locale.ENGLISH)))
					continue;
				if (!ss[1].contains("1"))
					return false;
				return true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;

	}

	@Override
	public void enableGpio12() {
		CommShell.execShell("echo on > /proc/gpio12_ctl");
	}

	@Override
	public void disableGpio12() {

		CommShell.execShell("echo off > /proc/gpio12_ctl");
	}

	@Override
	public void resetPrinter() {
		waitForEth0();
	}

	/**
	 * Checks for eth0 up to 9 times, sleeping 600 ms after each miss, and applies the MAC on the
	 * first hit.
	 */
	private void waitForEth0() {
		Thread currentThread = Thread.currentThread();
		// Clearing the pending interrupt keeps the sleeps from being cut short; the flag is set
		// again in finally, including when an interrupt arrives during a sleep.
		boolean isCurrentThreadInterrupted = Thread.interrupted();

		try {
			retry: for (int i = 0; i < 9; i++) {
				if (checkEth0Powered()) {

					applyEth0Mac();

					break retry;
				}
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
					isCurrentThreadInterrupted = true;
				}
			}
		} finally {
			if (isCurrentThreadInterrupted) {
				currentThread.interrupt();
			}
		}
	}

	/**
	 * All three link steps run even if an earlier one fails; the result is true only when every
	 * step reports success.
	 */
	private boolean applyEth0Mac() {
		boolean bRet = false;

		String strLastMac = getOrGenerateMac();
		if (DebugLog.isEnabled()) {
			DebugLog.info(tag, "当前取到的MAC地址为" + strLastMac);
		}

		boolean bEth0Down = NetworkCommands.EthernetCommands.EthernetLinkControl.bringDown();
		boolean bEth0HW = NetworkCommands.EthernetCommands.EthernetLinkControl.setMacAddress(strLastMac);
		SystemClock.sleep(100l);
		boolean bEth0Up = NetworkCommands.EthernetCommands.EthernetLinkControl.bringUp();
		if (bEth0Down && bEth0HW && bEth0Up) {
			bRet = true;
		}
		return bRet;
	}

	public static final String macProperty = "net.nc.mac";
	public static final String macPrefix = "D8800F";

	/**
	 * Example of the fallback: a clock whose milliseconds end in 4567 gives 4567, which is odd, so
	 * it becomes 4568 and the MAC is "D8800F114568". The value 9999 becomes 9998 instead, so the
	 * last digit is always even. The value is stored with setprop so later calls reuse it.
	 */
	private String getOrGenerateMac() {

		String strLastMac = com.ralvivan.support.util.SystemProperties.getProp(macProperty);
		if (strLastMac == null || strLastMac.length() != 12) {
			java.util.Date dt = new java.util.Date();
			Long time = dt.getTime();
			Long MacLast = time % 10000;
			if (MacLast % 2 > 0)
				if (MacLast != 9999)
					MacLast++;
				else
					MacLast--;
			strLastMac = macPrefix + "11" + String.format("%04d", MacLast);
			CommShell.execShell("setprop " + macProperty + " " + strLastMac);
		}
		return strLastMac;

	}

	@Override
	public void bindService(Context context) {
		// If buildMacFromSerial throws, the exception leaves this method before getOrGenerateMac
		// runs.
		SystemClock.sleep(5000l);
		setMacProperty(context);
		getOrGenerateMac();
	}

	private void setMacProperty(Context context) {
		String dstEthMac = buildMacFromSerial(context);
		CommShell.execShell("setprop " + macProperty + " " + dstEthMac);
	}

	/**
	 * Example: serial "SN0012AB34CD" and device id ending "5678" give "24" + "34CD" + "5678" +
	 * hex(0xAB & 0xFE) = "2434CD5678AA". The two serial characters before the last four must be
	 * hex, or Integer.valueOf throws.
	 */
	private String buildMacFromSerial(Context context) {
		String sn = com.ralvivan.support.util.SystemProperties.getProp("ro.serialno").trim();

		if (sn == null || sn.length() < 6)

			throw new IllegalStateException("cannot get seialno");

		String meid = DeviceIdentifiers.getDeviceIdFromTelephony(context);

		if (meid.length() < 4)
			throw new IllegalStateException("cannot get meid");

		String retMac = "24" + sn.substring(sn.length() - 4) + meid.substring(meid.length() - 4)
				+ String.format("%02x", Integer.valueOf(sn.substring(sn.length() - 6, sn.length() - 4), 16) & 0xfe);
		retMac = retMac.toUpperCase(Locale.ENGLISH).trim();
		return retMac;
	}

	@Override
	public String getSerialNumber() {
		return "/dev/ttyMSM2";
	}

	@Override
	public String getSerialDevice() {
		return getSerialNumber();
	}

	/**
	 * The four listed products get the shared scanner object; any other product throws
	 * IllegalStateException.
	 */
	@Override
	public BarcodeControl.ProductSupport getPowerManager() {
		switch (BarcodeControl.getInstance().getProduct()) {
			case ST306B:
			case ST307:
			case ST317:
			case ST907:
				return scanner;
			default:
				throw new IllegalStateException();
		}

	}

	BarcodeControl.ProductSupport scanner = new BarcodeControl.ProductSupport() {

		@Override
		public String getName() {
			return "/dev/ttyHS1";
		}

		@Override
		public int getId() {
			return 9600;
		}

		@Override
		public void open() {
			CommShell.execShell("echo on > /sys/devices/platform/scan_se955/power_status");
		}

		@Override
		public void close() {
			CommShell.execShell("echo off > /sys/devices/platform/scan_se955/power_status");
		}

		@Override
		public void start() {
			CommShell.execShell("echo on > /sys/devices/platform/scan_se955/start_scan");
		}

		@Override
		public void stop() {
			CommShell.execShell("echo off >/sys/devices/platform/scan_se955/start_scan");
		}

		// Set only by getFunctions and cleared by release, so isAvailable reports true only
		// between those calls; the returned function set is always empty.
		private boolean scanning = false;

		@Override
		public Set<BarcodeControl.FunctionType> getFunctions() {
			scanning = true;
			return new HashSet<BarcodeControl.FunctionType>();
		}

		@Override
		public boolean isAvailable() {
			return scanning;
		}

		@Override
		public void release() {
			scanning = false;
		}

		@Override
		public BarcodeControl.ProductSupport.SupportHandle getHandle() {
			return handle;
		}

		// Reports pin triggering and a disabled state, and refuses setFlag with
		// UnsupportedOperationException.
		BarcodeControl.ProductSupport.SupportHandle handle = new BarcodeControl.ProductSupport.SupportHandle() {

			@Override
			public BarcodeControl.ProductSupport.SupportFlag getFlag() {
				return BarcodeControl.ProductSupport.SupportFlag.TriggedByPin;
			}

			@Override
			public void setFlag(BarcodeControl.ProductSupport.SupportFlag barcodeModelConfiguration) throws IOException {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean isEnabled() {
				return false;
			}

			@Override
			public void release() {
			}
		};

	};
}
