/*
 * Drives single GPIO lines through SenterGpio, with each enum constant wrapping one pin and an
 * optional ProcessCounter. Pins with a counter are shared by reference count. powerOnIfNeeded
 * registers this holder with lock() and writes the pin high only when countFiles then reads 1.
 * powerOffIfNeeded unregisters with unlock() and writes the pin low when countFiles reads 0. Both
 * bracket the counter work with lockOperations and unlockOperations. Pins without a counter are
 * switched directly by powerOn and powerOff. Every constant declared here passes false, so only
 * the direct methods and setContent get past their checks.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

enum ManagedPin {

	scan_in_en(SenterGpio.scan_in_en, false),
	scan_trig(SenterGpio.scan_trig, false),
	ldo_fb_en(SenterGpio.ldo_fb_en, false),
	lf_3v3_en(SenterGpio.lf_3v3_en, false),
    uart_sel_en(SenterGpio.uart_sel_en, false);

	private static final String LOG_TAG = "PinSM6225_S917v18";

	private SenterGpio pin;

	/**
	 * With withCounter true, the ProcessCounter is named "pin_" plus the short name, e.g. "pin_" +
	 * getShortName() of scan_trig.
	 */
	ManagedPin(SenterGpio pin, boolean withCounter) {
		this.pin = pin;
		if (withCounter) {
			this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getShortName());
		} else {
			this.counter = null;
		}
	}

	public String getPath() {
		return pin.getPath();
	}

	// Handle Counter 
	private final ProcessCounter counter;

	public synchronized void powerOnIfNeeded() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");

		int lockTimes = 0;
		try {
			// lockTimes is read before lock(). The finally calls unlockOperations() only if that
			// earlier count was above 0.
			lockTimes = counter.getHandle().lockOperations();			
			counter.getHandle().lock();
			int localCount1 = counter.getHandle().size();
			int globleCount = counter.getHandle().countFiles();
			// Example: the first holder to lock reads 1 here and writes the pin high. A second
			// holder reads 2 and leaves the pin as it is.
			if (globleCount == 1) {
				pin.writeTrue();
				Log.v(LOG_TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1 + " globleCount:" + globleCount + " powerOn");
			} else {
				Log.v(LOG_TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1 + " globleCount:" + globleCount + " do nothing");
			}
		}finally{
			if(lockTimes>0){
				 counter.getHandle().unlockOperations();
			}
		}
	}

	public synchronized void powerOffIfNeeded() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");

		int lockTimes = 0;
		try {
			lockTimes = counter.getHandle().lockOperations();
			// Requires this process to hold at least one entry before unlock(), so an off call
			// with no matching on fails before the counter is touched.
			final int localCount = counter.size();
			CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
			counter.getHandle().unlock();

			final int localCount1 = counter.getHandle().size();
			final int globleValue = counter.getHandle().countFiles();
			if (globleValue == 0) {
				pin.writeFalse();
				Log.v(LOG_TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1 + " globleValue:" + globleValue + " powerOff");
			} else {
				Log.v(LOG_TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1 + " globleValue:" + globleValue + " do nothing");
			}
		}finally{
			if(lockTimes>0){
				 counter.getHandle().unlockOperations();
			}
		}
	}

	// Handle No Counter 
	public void powerOn() {
		CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
		pin.writeTrue();
	}

	public void powerOff() {
		CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
		pin.writeFalse();
	}
	
	public void setContent(String content){
		this.pin.write(content);
	}
}
