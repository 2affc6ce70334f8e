/*
 * Wraps the control pins that supply power to the modules. Pins built with a counter, of which
 * ldo_fb_en is the only one, are shared through a ProcessCounter. obtain adds a hold and enables
 * the pin when the cross-process count reaches 1; release drops a hold and disables the pin when
 * the count reaches 0. Uncounted pins are switched directly with turnOn and turnOff, and calling
 * the pair that does not match the pin fails its precondition.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

enum PowerCountedPin2 {
    scan_in_en(SenterCtrlPin.scan_in_en, false),
    scan_trig(SenterCtrlPin.scan_trig, false),

    ldo_fb_en(SenterCtrlPin.ldo_fb_en, true),
    switch_05a_en3(SenterCtrlPin.switch_05a_en3, false),
    usb_dcdc_15a_en(SenterCtrlPin.usb_dcdc_15a_en, false)
    ;


    private static final String TAG = "PinOuter";
    private final ProcessCounter counter;
    private SenterCtrlPin pin;

    PowerCountedPin2(SenterCtrlPin pin, boolean withCounter) {
        this.pin = pin;
        if (withCounter) {
            // The counter name carries the pin's path under /sys/, so each counted pin gets its
            // own counter.
            counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getShortName());
        } else {
            counter = null;
        }
    }

    public String get() {
        return pin.getPath();
    }


    public synchronized void obtain() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            // The steps below run between lockOperations and unlockOperations. unlockOperations is
            // skipped when lockOperations returned 0 or threw.
            lockTimes = counter.getHandle().lockOperations();
            counter.getHandle().lock();
            final int localCount = counter.getHandle().size();
            final int globleCount = counter.getHandle().countFiles();
            // Example: the fingerprint module holds ldo_fb_en, then the UHF module obtains it. The
            // count goes to 2 and the pin is left as it is; only the holder that brings the count
            // to 1 enables it.
            if (globleCount == 1) {
                pin.enable();
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if (lockTimes > 0) counter.getHandle().unlockOperations();
        }
    }

    public synchronized void release() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            int localCount = counter.size();
            // Releasing without a local hold fails here, before the counter is touched.
            CommandTransceiver.Preconditions.checkState(localCount > 0, "" + pin.getShortName() + " localCount should >0 ,but " + localCount);
            counter.getHandle().unlock();
            localCount = counter.getHandle().size();
            final int globleValue = counter.getHandle().countFiles();
            // The pin goes off only when no process still holds it.
            if (globleValue == 0) {
                pin.disable();
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " powerOff");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if (lockTimes > 0) counter.getHandle().unlockOperations();
        }
    }

    public void turnOn() {
        CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
        pin.enable();
    }

    public void turnOff() {
        CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
        pin.disable();
    }


    public void writeValue(String content) {
        pin.writeValue(content);
    }

}
