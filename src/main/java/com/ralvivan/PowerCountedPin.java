/*
 * Wraps each SysfsPin3 pin in a constant that is either reference counted through a ProcessCounter
 * or driven directly. Counted constants switch the pin only on the count values checked in powerOn
 * and powerOff. Uncounted ones accept only forcePowerOn and forcePowerOff, and each pair rejects
 * the other kind of constant. Both powerOn and powerOff hold lockOperations on the counter handle
 * around their lock or unlock and the count check.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

/**
 * 仅对单路的“有引用计数的引脚开关”及其变量的封装
 * 
 *  
 */
 enum PowerCountedPin {
	/**
	 * Exactly four constants pass true: ldo_fb_en, switch_vbat_15a_en, usb_dcdc_25a_en and
	 * ldo_bb_en.
	 */
	gpio_bb2(SysfsPin3.gpio_bb2, false), gpio_bb3(SysfsPin3.gpio_bb3, false), gpio_fb2(SysfsPin3.gpio_fb2, false), gpio_fb3(
			SysfsPin3.gpio_fb3, false), gpio_ir2(SysfsPin3.gpio_ir2, false), gpio_ir3(SysfsPin3.gpio_ir3, false), scan_in_en(
			SysfsPin3.scan_in_en, false), scan_trig(SysfsPin3.scan_trig, false), ldo_ir_en(SysfsPin3.ldo_ir_en, false), ldo_fb_en(
			SysfsPin3.ldo_fb_en, true), switch_vbat_15a_en(SysfsPin3.switch_vbat_15a_en, true), usb_dcdc_25a_en(
			SysfsPin3.usb_dcdc_25a_en, true), ldo_bb_en(SysfsPin3.ldo_bb_en, true), uart_sel1_en(SysfsPin3.uart_sel1_en,
			false), stm8_enable(SysfsPin3.stm8_enable, false), stm8_road_select(SysfsPin3.stm8_road_select, false), stm8_baud_value(
			SysfsPin3.stm8_baud_value, false);

	private static final String logTag = "PinSDM450";

	private SysfsPin3 pin;

	private final ProcessCounter counter;

	PowerCountedPin(SysfsPin3 pin, boolean counted) {
		this.pin = pin;
		if (counted) {
			// The counter name is built from the pin's relative path, e.g. ldo_bb_en opens
			// pin_class/senter_ctrl/LDO_BB_EN/value in zone Data2.
			counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getShortName());
		} else {
			counter = null;
		}
	}

	public String getPath() {
		return pin.getPath();
	}

	public synchronized void powerOn() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName()
				+ " connot operate with counter ,because it has no counter");

		int localCount = 0;
		try {
			// unlockOperations in the finally block runs only when this call returned a positive
			// value.
			localCount = counter.getHandle().lockOperations();

			counter.getHandle().lock();
			int localCount1 = counter.getHandle().size();
			int globleValue = counter.getHandle().countFiles();
			// The pin is turned on only when countFiles() reads exactly 1 after this lock; 2 or
			// more only logs.
			if (globleValue == 1) {
				pin.turnOn();
				Log.v(logTag, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1
						+ " globleCount:" + globleValue + " powerOn");
			} else {
				Log.v(logTag, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1
						+ " globleCount:" + globleValue + " do nothing");
			}
		} finally {
			if (localCount > 0)
				counter.getHandle().unlockOperations();
		}
	}

	public synchronized void powerOff() {
		CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");

		int localCount = 0;
		try {
			localCount = counter.getHandle().lockOperations();

			int localCount0 = counter.size();
			// Fails before unlock when this instance holds no count, so an unmatched powerOff
			// stops here.
			CommandTransceiver.Preconditions.checkState(localCount0 > 0, pin.getShortName() + " localCount should >0 ," + "but " + localCount0);

			counter.getHandle().unlock();
			int localCount1 = counter.getHandle().size();
			int globleValue = counter.getHandle().countFiles();
			// Only a count of 0 after unlock turns the pin off; a count of 1 or more only logs.
			if (globleValue == 0) {
				pin.turnOff();
				Log.v(logTag, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1
						+ " globleValue:" + globleValue + " powerOff");
			} else {
				Log.v(logTag, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1
						+ " globleValue:" + globleValue + " do nothing");
			}

		} finally {
			if (localCount > 0)
				counter.getHandle().unlockOperations();
		}
	}

	public void forcePowerOn() {
		// Allowed only on uncounted constants; counted pins must go through powerOn and powerOff.
		CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
		pin.turnOn();

	}

	public void forcePowerOff() {
		CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
		pin.turnOff();
	}

	public void write(String content) {
		pin.write(content);
	}
}
