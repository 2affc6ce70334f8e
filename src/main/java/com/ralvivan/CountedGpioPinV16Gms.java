/*
 * Wraps each GpioPinV16Gms line with an optional ProcessCounter file in the MntSdcard zone, named
 * pin_ plus the pin's short name. powerOn, powerOff and write go straight to the pin, and read
 * returns the pin's path rather than its level. The use-count methods add or remove this process's
 * mark under the counter's operation lock. They then read the count of marks across all processes
 * and switch the pin only on the edges to 1 and to 0.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

/**
 * All constants pass false, so counter is null. powerOn and powerOff write directly, and the
 * use-count methods fail their state check.
 */
enum CountedGpioPinV16Gms {

	scan_in_en(GpioPinV16Gms.scan_in_en, false),
	scan_trig(GpioPinV16Gms.scan_trig, false),
	ldo_fb_en(GpioPinV16Gms.ldo_fb_en, false),
	uart_sel_en(GpioPinV16Gms.uart_sel_en, false),
	lf_3v3_en(GpioPinV16Gms.lf_3v3_en, false),
	;

	private static final String tag = "PinOuter";

	private GpioPinV16Gms pin;

	private final ProcessCounter counter;

	private CountedGpioPinV16Gms(GpioPinV16Gms pin, boolean hasCounter) {
		this.pin = pin;

		// The counter is opened in the enum constructor, so an exception there would surface as an
		// ExceptionInInitializerError when the enum is first used.
		if (hasCounter) {
			this.counter = ProcessCounter.open(ProcessCounter.CounterZone.MntSdcard, "pin_" + pin.getShortName());
		} else {
			this.counter = null;
		}
	}

	public String read() {
		return pin.getPath();
	}

	public void powerOn() {
		pin.powerOn();
	}

	public void powerOff() {
		pin.powerOff();
	}

	/**
	 * Adds a local mark and powers on only when the global count becomes 1. Going 0 to 1 powers
	 * on; going 1 to 2 does nothing.
	 */
	public synchronized void increaseUseCount() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");
		int localCount = 0;
		int globleValue = 0;
		int lockTimes = 0;
		try {
			// lockOperations is taken before lock, so the local and global counts read next
			// include the mark just added.
			lockTimes = counter.getHandle().lockOperations();
			counter.getHandle().lock();
			localCount = counter.getHandle().size();
			globleValue = counter.getHandle().countFiles();
			// A global count of 1 means this mark is the only one, so the pin goes on; any higher
			// value means another holder already powered it.
			if (globleValue == 1) {
				pin.powerOn();
				Log.v(tag, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:"
						+ globleValue + " powerOn");
			} else {
				Log.v(tag, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:"
						+ globleValue + " do nothing");
			}
		} finally {
			// If lock throws, lockTimes stays 0 and no unlock is attempted.
			if (lockTimes > 0) {
				counter.getHandle().unlockOperations();
			}
		}
	}

	/**
	 * Requires a local mark. Powers off only when the global count falls to 0; going 2 to 1 leaves
	 * the pin on for the remaining user.
	 */
	public synchronized void decreaseUseCount() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");
		int lockTimes = 0;
		try {
			lockTimes = counter.getHandle().lockOperations();
			// The local count is read from counter.size() before unlock, so a process with no mark
			// of its own throws before the count changes.
			final int localCount = counter.size();
			CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
			counter.getHandle().unlock();
			final int localValue = counter.getHandle().size();
			final int globleValue = counter.getHandle().countFiles();
			if (globleValue == 0) {
				pin.powerOff();
				Log.v(tag, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localValue + " globleValue:"
						+ globleValue + " powerOff");
			} else {
				Log.v(tag, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localValue + " globleValue:"
						+ globleValue + " do nothing");
			}
		} finally {
			if (lockTimes > 0) {
				counter.getHandle().unlockOperations();
			}
		}
	}

	public void write(String value) {

		pin.write(value);
	}

}
