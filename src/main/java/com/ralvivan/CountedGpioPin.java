/*
 * Wraps GpioPin2 pins so a pin is either shared through a ProcessCounter or switched directly.
 * With a counter, obtain takes a lock on the counter handle and powers the pin on when countFiles
 * reads 1. Release drops that lock and powers the pin off when countFiles reads 0. Without a
 * counter, powerOn and powerOff go straight to the pin, and checkState keeps the two modes apart.
 * Every constant below passes false, so each uses the direct mode.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

import com.ralvivan.ProcessCounter.CounterZone;

enum CountedGpioPin {
	scan_in_en(GpioPin2.scan_in_en,false),
	scan_trig(GpioPin2.scan_trig,false),
	ldo_fb_en(GpioPin2.ldo_fb_en,false),
	lf_3v3_en(GpioPin2.lf_3v3_en,false),
	uart_sel_en(GpioPin2.uart_sel_en,false),
	;

	
	
	private final static String TAG="PinSM6125_S917v16";
	/**
	 * Null when the constant is built without a counter; obtain and release need it non-null,
	 * while powerOn and powerOff need it null.
	 */
	private final ProcessCounter counter;

	private CountedGpioPin(GpioPin2 pin,boolean withCounter) {
		this.gpio=pin;
		if (withCounter) {
			this.counter=ProcessCounter.open(CounterZone.Data2,
				"pin_"+pin.getShortName());			
		} else {
			this.counter=null;
		}
	}

	private GpioPin2 gpio;

	public String getPath() {
		return gpio.getPath();
	}

	public synchronized void obtain() {
		CommandTransceiver.Preconditions.checkState(counter!=null, "pin "+this.gpio.getShortName()+" connot operate with counter ,because it has no counter");
		int lockTimes=0;
		try {
			lockTimes=counter.getHandle().lockOperations();
			counter.getHandle().lock();
			int localCountRaw=counter.getHandle().size();
			int globleCount=counter.getHandle().countFiles();
			// Power goes on only when countFiles reads exactly 1 after this lock; a reading of 2
			// or more only logs.
			if (globleCount==1) {
				gpio.powerOn();
				Log.v(TAG,""+gpio.getShortName()+" increaseUseCount_PowerOnIfNeed: localCount:"+localCountRaw+" globleCount:"
						+globleCount+" powerOn");
			} else {
				Log.v(TAG,""+gpio.getShortName()+" increaseUseCount_PowerOnIfNeed: localCount:"+localCountRaw+" globleCount:"
						+globleCount+" do nothing");					
			}
		} finally {
			// unlockOperations runs only when lockOperations returned a positive count; if
			// lockOperations throws, lockTimes stays 0 and nothing is undone.
			if (lockTimes>0) {
				counter.getHandle().unlockOperations();				
			}
		}
	}

	public synchronized void release() {
		CommandTransceiver.Preconditions.checkState(counter!=null, "pin "+this+" connot operate with counter ,because it has no counter");
		int lockTimes=0;
		try {
			lockTimes=counter.getHandle().lockOperations();
			int localCount=counter.size();
			// Release must follow an obtain on this constant: a counter.size() of 0 fails here
			// before any unlock.
			CommandTransceiver.Preconditions.checkState(localCount>0, ""+gpio.getShortName()+" localCount should >0 ,but "+localCount);
			counter.getHandle().unlock();
			int localCountRaw=counter.getHandle().size();
			int globleValue=counter.getHandle().countFiles();
			if (globleValue==0) {
				gpio.powerOff();
				Log.v(TAG,""+gpio.getShortName()+" decreaseUseCount_PowerOffIfNeed: localCount:"+localCountRaw+" globleValue:"
						+globleValue+" powerOff");
			} else {
				Log.v(TAG,""+gpio.getShortName()+" decreaseUseCount_PowerOffIfNeed: localCount:"+localCountRaw+" globleValue:"
						+globleValue+" do nothing");					
			}
		} finally {
			if (lockTimes>0) {
				counter.getHandle().unlockOperations();				
			}
		}
	}

	public void powerOn() {
		CommandTransceiver.Preconditions.checkState(counter==null, "pin "+this+" connot operate directly");
		this.gpio.powerOn();
	}

	public void powerOff() {
		CommandTransceiver.Preconditions.checkState(counter==null, "pin "+this+" connot operate directly");
		this.gpio.powerOff();
	}

	public void write(String content) {
		this.gpio.write(content);
	}
}
