/*
 * Wraps each GpioPin with optional use counting so that several users can share one line. on, off
 * and write go straight to the pin. increaseUseCount and decreaseUseCount add or drop a hold in a
 * ProcessCounter. They switch the pin only at the edges: on when the overall count becomes 1, off
 * when it falls to 0. Every constant here is built with withCounter false, so the counting methods
 * trip their checkState precondition, and only on, off and write are usable.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

enum PinController {
    scan_in_en(GpioPin.scan_in_en, false),
    scan_trig(GpioPin.scan_trig, false),
    ldo_fb_en(GpioPin.ldo_fb_en, false),
    uart_sel_en(GpioPin.uart_sel_en, false),
    lf_3v3_en(GpioPin.lf_3v3_en, false),

    ;
    private static final String TAG = "PinOuter";
    private GpioPin pin;
    private final ProcessCounter counter;

    PinController(GpioPin pin, boolean withCounter) {

        this.pin = pin;
        if (withCounter) {
            // The counter is named from the pin's short name, for example
            // pin_class/senter_gpio/xt_scan_in_en/value.
            this.counter = ProcessCounter.open(ProcessCounter.CounterZone.MntSdcard, "pin_" + pin.getShortName());
        } else {
            counter = null;
        }
    }

    public String getPath() {
        return pin.getPath();
    }

    public void on() {
        pin.on();
    }

    public void off() {
        pin.off();
    }

    public synchronized void increaseUseCount() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            // The return value of lockOperations is kept so that the finally block calls
            // unlockOperations only when it reported a hold greater than 0.
            lockTimes = counter.getHandle().lockOperations();
            counter.getHandle().lock();
            int localCount = counter.getHandle().size();
            int globalCount = counter.getHandle().countFiles();
            // countFiles is read after this instance's hold is taken. A value of 1 means this is
            // the only hold, so the pin is switched on; with 2 or more holds the pin is left as it
            // is.
            if (globalCount == 1) {
                pin.on();
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globalCount + " powerOn");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globalCount + " do nothing");

            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    /**
     * do power off if no one is using any more
     */
    public synchronized void decreaseUseCount() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            int localCount = counter.size();
            // There must be a local hold to drop. With localCount 0 the check fails before unlock
            // is called.
            CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
            counter.getHandle().unlock();
            int localCountAfter = counter.getHandle().size();
            int globalValue = counter.getHandle().countFiles();
            // Switches the pin off only when no hold remains anywhere. Any other count leaves it
            // powered.
            if (globalValue == 0) {
                pin.off();
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCountAfter + " globleValue:" + globalValue + " powerOff");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCountAfter + " globleValue:" + globalValue + " do nothing");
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
