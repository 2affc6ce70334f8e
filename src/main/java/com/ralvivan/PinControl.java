/*
 * Wraps each SysfsPin2 pin with a rule for how it may be switched. Pins built with withCounter
 * true get a ProcessCounter and may only be driven through acquirePower and releasePower; the rest
 * may only use powerOn and powerOff, and each method checks this with a precondition. The counted
 * path takes the counter's operations lock and adds or removes one hold. It switches the pin only
 * at the edges: on when countFiles reports 1 after adding, off when it reports 0 after removing.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

enum PinControl {

    encrypt_on(SysfsPin2.encrypt_on, false),

    xt_ldo_bb_en(SysfsPin2.xt_ldo_bb_en, true),
    xt_gpio_bb2(SysfsPin2.xt_gpio_bb2, false),
    xt_gpio_bb3(SysfsPin2.xt_gpio_bb3, false),
    xt_switch_vbat_1A5_en(SysfsPin2.xt_switch_vbat_1A5_en, true),
    rfid_on(SysfsPin2.rfid_on, false),

    xt_usb_dcdc_2A5_en(SysfsPin2.xt_usb_dcdc_2A5_en, true),
    xt_usb_switch(SysfsPin2.xt_usb_switch, false),

    xt_demo_otg_en(SysfsPin2.xt_demo_otg_en, false)
    ;

    private static final String TAG = "PinSDM636";

    private SysfsPin2 pin;
    private final ProcessCounter counter;

    public String getPath() {
        return pin.getPath();
    }

    /**
     * The counter name is "pin_" plus the pin's short name, so xt_ldo_bb_en opens
     * "pin_bus/i2c/devices/6-0034/ldo_bb_en" in CounterZone.Data2.
     */
    PinControl(SysfsPin2 pin, boolean withCounter) {
        this.pin = pin;
        if (withCounter)
            counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getShortName());
        else
            counter = null;
    }


    public synchronized void acquirePower() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");

        // lockTimes stays 0 if lockOperations throws, so finally calls unlockOperations only when
        // the operations lock was taken.
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            counter.getHandle().lock();
            int localCount = counter.getHandle().size();
            int globleCount = counter.getHandle().countFiles();
            // The first acquirer sees countFiles 1 and turns the pin on; if another holder already
            // exists, the count is 2 and the pin is left as is.
            if (globleCount == 1) {
                pin.powerOn();
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if (lockTimes > 0)
                counter.getHandle().unlockOperations();
        }
    }


    public synchronized void releasePower() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");

        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            int localCount = counter.size();
            // Releasing more often than acquiring fails here, before unlock is called.
            CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
            counter.getHandle().unlock();
            int remainingLocalCount = counter.getHandle().size();
            int globleValue = counter.getHandle().countFiles();
            if (globleValue == 0) {
                pin.powerOff();
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + remainingLocalCount + " globleValue:" + globleValue + " powerOff");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + remainingLocalCount + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if (lockTimes > 0)
                counter.getHandle().unlockOperations();
        }
    }

    public void powerOn() {
        CommandTransceiver.Preconditions.checkState(this.counter == null, "pin " + this + " connot operate directly");
        pin.powerOn();
    }

    public void powerOff() {
        CommandTransceiver.Preconditions.checkState(this.counter == null, "pin " + this + " connot operate directly");
        pin.powerOff();
    }
}
