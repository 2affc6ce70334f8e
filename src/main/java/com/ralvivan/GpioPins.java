/*
 * Wraps the SysfsPin power switches in one of two modes, chosen per constant. A pin built with a
 * counter is shared: increaseUseCount adds a hold and powers the pin on when the global hold count
 * becomes 1. decreaseUseCount removes a hold and powers the pin off when the count reaches 0. A
 * pin built without a counter must instead be switched through powerOn and powerOff. Each pair of
 * methods checks the mode with a state precondition. The increase and decrease methods are
 * synchronized per constant. They also bracket their work with the handle's
 * lockOperations/unlockOperations.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

import java.io.File;

enum GpioPins {

    encrypt_on(SysfsPin.encrypt_on, false),
    xt_ldo_bb_en(SysfsPin.xt_ldo_bb_en, false),
    xt_gpio_bb2(SysfsPin.xt_gpio_bb2, false),
    xt_gpio_bb3(SysfsPin.xt_gpio_bb3, false),
    xt_switch_vbat_1A5_en(SysfsPin.xt_switch_vbat_1A5_en, false),
    rfid_on(SysfsPin.rfid_on, false),
    rfid_on_enable(SysfsPin.rfid_on_enable, false),
    xt_usb_dcdc_2A5_en(SysfsPin.xt_usb_dcdc_2A5_en, false),
    xt_usb_switch(SysfsPin.xt_usb_switch, false),
    xt_demo_otg_en(SysfsPin.xt_demo_otg_en, false),;

    /**
     * A counter, when requested, is named "pin_" plus the relative sysfs path, for example
     * "pin_rfid_ctrl/rfid_on".
     */
    GpioPins(SysfsPin pin, boolean withCounter) {
        this.pin = pin;
        if (withCounter)
            this.useCounter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getRelativePath());
        else
            this.useCounter = null;
    }

    private final ProcessCounter useCounter;
    private SysfsPin pin;
    private static final String logTag = "PinSDM636";

    public String getPath() {
        return pin.getPath();
    }

    public synchronized void increaseUseCount() {
        CommandTransceiver.Preconditions.checkState(useCounter != null, "pin " + pin.getRelativePath() + " connot operate with counter ,because it has no counter");

        // Stays 0 if lockOperations throws, so the finally block only undoes an operations lock
        // that was actually taken.
        int lockTimes = 0;
        try {
            lockTimes = useCounter.getHandle().lockOperations();
            useCounter.getHandle().lock();

            int localCount = useCounter.getHandle().size();
            int globleCount = useCounter.getHandle().countFiles();
            // A global count of 1 right after this lock means this is the first holder anywhere,
            // so the pin is switched on. With two holders, the second increase sees 2 and leaves
            // the pin alone.
            if (globleCount == 1) {
                this.pin.powerOn();
                Log.v(logTag, "" + pin.getRelativePath() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(logTag, "" + pin.getRelativePath() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }

        } finally {
            if (lockTimes > 0)
                useCounter.getHandle().unlockOperations();
        }


    }


    public synchronized void decreaseUseCount() {
        CommandTransceiver.Preconditions.checkState(useCounter != null, "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = useCounter.getHandle().lockOperations();

            int localCount = useCounter.size();

            // Decreasing without a matching increase in this process fails here, before any
            // unlock.
            CommandTransceiver.Preconditions.checkState(localCount > 0, "" + pin.getRelativePath() + " localCount should >0 ,but " + localCount);

            useCounter.getHandle().unlock();

            localCount = useCounter.getHandle().size();

            int globleValue = useCounter.getHandle().countFiles();
            // Only the last release across all holders, when the global count drops to 0, powers
            // the pin off.
            if (globleValue == 0) {
                this.pin.powerOff();
                Log.v(logTag, "" + pin.getRelativePath() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " powerOff");
            } else {
                Log.v(logTag, "" + pin.getRelativePath() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if (lockTimes > 0)
                useCounter.getHandle().unlockOperations();
        }
    }


    public void powerOn() {
        // Direct switching is refused for counted pins, so the hold count cannot be bypassed.
        CommandTransceiver.Preconditions.checkState(useCounter == null, "pin " + this + " connot operate directly");
        pin.powerOn();
    }

    public void powerOff() {
        CommandTransceiver.Preconditions.checkState(useCounter == null, "pin " + this + " connot operate directly");
        pin.powerOff();
    }


    public boolean isDevicePresent() {

        // A pin counts as present only when its sysfs file exists.
        File file = new File(pin.getPath());
        if (file != null && file.exists()) {
            return true;
        } else
            return false;
    }


}
