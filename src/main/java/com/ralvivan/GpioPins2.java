/*
 * Drives the pins with a per-pin counter that several processes share. A pin powered for more than
 * one module stays high until every user has disabled it.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

/**
 * The ST927 power and select pins, one sysfs value file each under /sys/class/senter_ctrl. Every
 * pin has a cross-process counter named "pin_" plus its short name: enable and disable count the
 * users, so the pin goes high with the first user and low after the last. setHigh and setLow
 * write the level at once, for select and trigger lines that are not shared.
 */
enum GpioPins2 {
	ldo_uart_en("LDO_UART_EN"),
	ldo_bb_en("LDO_BB_EN"),
	ldo_fb_en("LDO_FB_EN"),
	ldo_ir_enable("LDO_IR_EN"),
	rfid_en("RFID_EN"),
	pwen_6900("PWEN_6900"),
	gpio_fb2("GPIO_FB2"),
	switch_vbat_enable("SWITCH_VBAT_EN"),
	uart_sel_en("UART_SEL_EN"),
	scan_trig_xt("SCAN_TRIG"),
	scan_in("SCAN_IN_EN");

	private static final String BASE_PATH = "/sys/class/senter_ctrl/";

	private final String shortName;
	private final BaseSystemControl.Pin.PinFile pinFile;
	private final ProcessCounter counter;

	GpioPins2(String node) {
		this.shortName = node;
		// Example: ldo_fb_en uses LDO_FB_EN/value under BASE_PATH and the counter "pin_LDO_FB_EN".
		this.pinFile = BaseSystemControl.Pin.PinFile.of(BASE_PATH, node + "/value");
		this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + node);
	}

	public synchronized void enable() {
		int lockTimes = 0;
		try {
			lockTimes = counter.getHandle().lockOperations();
			counter.getHandle().lock();
			// A total of 1 after this lock means the caller is the first holder anywhere. A second
			// enabler sees 2 and leaves the pin alone.
			if (counter.getHandle().countFiles() == 1) {
				pinFile.set(true);
			}
		} finally {
			// If lockOperations throws, lockTimes stays 0 and unlockOperations is skipped.
			if (lockTimes > 0) {
				counter.getHandle().unlockOperations();
			}
		}
	}

	/**
	 * Requires an earlier enable in this process.
	 */
	public synchronized void disable() {
		int lockTimes = 0;
		try {
			lockTimes = counter.getHandle().lockOperations();
			CommandTransceiver.Preconditions.checkState(counter.getHandle().size() > 0,
					shortName + " disabled without enable");
			counter.getHandle().unlock();
			// The pin goes low only when no holder is left in any process.
			if (counter.getHandle().countFiles() == 0) {
				pinFile.set(false);
			}
		} finally {
			if (lockTimes > 0) {
				counter.getHandle().unlockOperations();
			}
		}
	}

	public void setHigh() {
		// Bypasses the counter, so the level may disagree with the count.
		pinFile.set(true);
	}

	public void setLow() {
		pinFile.set(false);
	}
}
