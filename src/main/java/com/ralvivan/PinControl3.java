/*
 * Wraps each SenterPin line in one of two access styles. Uncounted pins are driven directly by
 * forcePowerOn and forcePowerOff. Counted pins are shared between processes through a
 * ProcessCounter, and change level only when the global count moves between zero and one. The
 * constructor flag picks the style, and a method of the other style fails its precondition.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

import java.io.File;

@SuppressWarnings("Duplicates")
enum PinControl3 {
    /**
     * Only senter_vbatt_en and senter_dc_in_en pass true and get a counter; every other pin is
     * direct-only.
     */
    senter_gpio_3p3_en(SenterPin.senter_gpio_3p3_en, false),
    senter_gpio_135(SenterPin.senter_gpio_135, false),
    senter_gpio_22(SenterPin.senter_gpio_22, false),
    senter_gpio_136(SenterPin.senter_gpio_136, false),
    senter_gpio_23(SenterPin.senter_gpio_23, false),
    senter_vcc_3p3_en(SenterPin.senter_vcc_3p3_en, false),
    xt_uart_start(SenterPin.xt_uart_start, false),
    xt_scan_3v3_en(SenterPin.xt_scan_3v3_en, false),
    senter_vbatt_en(SenterPin.senter_vbatt_en, true),
    senter_dc_in_en(SenterPin.senter_dc_in_en, true),
    enable_lf_v11(SenterPin.enable_lf_v11, false),
    senter_vcc_uart_en(SenterPin.senter_vcc_uart_en, false),
    senter_uart_sw(SenterPin.senter_uart_sw, false);


    private static final String TAG = "PinSDM450";

    /**
     * Null marks a direct pin; non-null selects the counted style.
     */
    private final ProcessCounter counter;
    private SenterPin pin;

    PinControl3(SenterPin pin, boolean supportCounter) {
        this.pin = pin;
        if (supportCounter) {
            // The counter name follows the sysfs value path, for example
            // pin_class/senter_gpio/senter_vbatt_en/value.
            this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getValuePath());
        } else {
            this.counter = null;
        }
    }

    public String getPath() {
        return pin.getPath();
    }

    public synchronized void powerOnIfNeeded() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getValuePath() + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            // unlockOperations runs in finally only when lockOperations returned a positive count,
            // so a failure inside that call unlocks nothing.
            lockTimes = counter.getHandle().lockOperations();
            {
                // The claim is taken before the counts are read, so the count below includes it.
                counter.getHandle().lock();
            }
            int localCount, globleCount;
            {
                localCount = counter.getHandle().size();
                globleCount = counter.getHandle().countFiles();
            }
            // For example, the first claim reads 1 and drives the pin high, while a second claim
            // reads 2 and leaves the level unchanged.
            if (globleCount == 1) {
                pin.setHigh();
                Log.v(TAG, "" + pin.getValuePath() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(TAG, "" + pin.getValuePath() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    public synchronized void powerOffIfNeeded() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            int localCount, globleValue;
            {
                // This reads counter.size() rather than the handle's size, and rejects a release
                // when this side holds no claim.
                localCount = counter.size();
                CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getValuePath() + " localCount should >0 ,but " + localCount);
            }
            {
                // The claim is dropped first and then the counts are read again. For example, with
                // two holders the first release reads 1 and does nothing, and the second reads 0
                // and drives the pin low.
                counter.getHandle().unlock();
            }
            {
                localCount = counter.getHandle().size();
                globleValue = counter.getHandle().countFiles();
            }
            if (globleValue == 0) {
                pin.setLow();
                Log.v(TAG, "" + pin.getValuePath() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " powerOff");
            } else {
                Log.v(TAG, "" + pin.getValuePath() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    public void forcePowerOn() {
        // Counted pins reject direct writes, so their shared count cannot be bypassed.
        CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
        pin.setHigh();
    }


    public void forcePowerOff() {
        CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
        pin.setLow();
    }


    /**
     * Only checks whether the pin's sysfs file is present; nothing is written.
     */
    public boolean exists() {
        File file = new File(pin.getPath());
        if (file != null && file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
