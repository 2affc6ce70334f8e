/*
 * Wraps the senter control pins so that several users can share one pin. Constants built with a
 * counter open a ProcessCounter in the MntSdcard zone, named "pin_" plus the pin's short name.
 * increaseUseCount and decreaseUseCount then switch the pin on or off from the handle's file
 * count. Power and write calls pass straight through to the pin. Of the five constants, only
 * ldo_fb_en has a counter.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

enum CountedPin{
	scan_in_en(SenterCtrlPin2.scan_in_en, false)
	, scan_trig(SenterCtrlPin2.scan_trig, false)
	, ldo_fb_en(SenterCtrlPin2.ldo_fb_en, true)
	, switch_05a_en3(SenterCtrlPin2.switch_05a_en3, false)
	, usb_dcdc_15a_en(SenterCtrlPin2.usb_dcdc_15a_en, false)
	;

	private static final String logTag = "PinOuter";
	
	private SenterCtrlPin2 pin;
	
	/**
	 * This is null for constants created without a counter, and the use-count methods fail their
	 * state check on such pins.
	 */
	private final ProcessCounter counter;
	
	CountedPin(SenterCtrlPin2 pin, boolean withCounter) {
		this.pin = pin;
		if (withCounter) {
			this.counter = ProcessCounter.open(ProcessCounter.CounterZone.MntSdcard, "pin_" + pin.getShortName());
		} else {
			this.counter = null;
		}
	}
	
	public String getPath() {
		return pin.getPath();
	}
	
	public void powerOn() {
		pin.powerOn();
	}
	
	public void powerOff() {
		pin.powerOff();
	}

	/**
	 * Holds the handle's operation lock while taking one lock, then powers on only if countFiles
	 * reads exactly 1. A count of 2, for example, leaves the pin untouched.
	 */
	public synchronized void increaseUseCount() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");
		int lockTimes = 0;
		try {
			lockTimes = counter.getHandle().lockOperations();
			counter.getHandle().lock();
			int localCount1 = counter.getHandle().size();
			int globleCount = counter.getHandle().countFiles();
			if (globleCount == 1) {
				pin.powerOn();
				Log.v(logTag, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1 + " globleCount:" + globleCount + " powerOn");
			} else {
				Log.v(logTag, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1 + " globleCount:" + globleCount + " do nothing");
			}
		} finally {
			// Unlocks only when lockOperations returned a positive count, so a throw from that
			// call skips the unlock.
			if (lockTimes > 0) {
				counter.getHandle().unlockOperations();
			}
		}
	}
	
	public synchronized void decreaseUseCount() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");
		int lockTimes = 0;
		try {
			lockTimes = counter.getHandle().lockOperations();
			int localCount = counter.size();
			// A release without a matching hold (counter.size() of 0) throws here, before unlock
			// is reached.
			CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
			counter.getHandle().unlock();
			int localCount1 = counter.getHandle().size();
			int globleValue = counter.getHandle().countFiles();
			// Power goes off only when countFiles reads 0 after this unlock. While other holders
			// keep it at 1 or more, the pin stays on.
			if (globleValue == 0) {
				pin.powerOff();
				Log.v(logTag, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1 + " globleValue:" + globleValue + " powerOff");
			} else {
				Log.v(logTag, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1 + " globleValue:" + globleValue + " do nothing");
			}
		} finally {
			if (lockTimes > 0) {
				counter.getHandle().unlockOperations();
			}
		}
	}
	
	public void write(String content) {
		pin.write(content);
	}
}
