/*
 * Lists GPIO nodes and controls each one in one of two ways chosen at construction. Pins built
 * with hasCounter true, senter_vbatt_en and senter_dc_in_en, get a ProcessCounter and must use
 * acquire and release. These lock or unlock the counter and switch the pin only when countFiles
 * reads 1 after a lock or 0 after an unlock. All other pins have no counter and are switched
 * directly by powerOn and powerOff, and each method checks which kind the pin is before acting.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

import java.io.File;

enum SenterPin2 {
    senter_gpio_3p3_en(GpioNode.senter_gpio_3p3_en, false),
    senter_gpio_135(GpioNode.senter_gpio_135, false),
    senter_gpio_22(GpioNode.senter_gpio_22, false),
    senter_gpio_136(GpioNode.senter_gpio_136, false),
    senter_gpio_23(GpioNode.senter_gpio_23, false),
    senter_vcc_3p3_en(GpioNode.senter_vcc_3p3_en, false),
    senter_gps_en(GpioNode.senter_gps_en, false),
    xt_uart_start(GpioNode.xt_uart_start, false),
    xt_scan_3v3_en(GpioNode.xt_scan_3v3_en, false),
    senter_vbatt_en(GpioNode.senter_vbatt_en, true),
    senter_dc_in_en(GpioNode.senter_dc_in_en, true),
    enable_lf(GpioNode.enable_lf, false),
    enable_lf_v11(GpioNode.enable_lf_v11, false);

    private static final String TAG = "PinSDM450";

    private GpioNode pin;
    /**
     * Null exactly when the constant passes hasCounter false; that choice decides which pair of
     * methods the pin accepts.
     */
    private final ProcessCounter counter;
    SenterPin2(GpioNode pin, boolean hasCounter) {
        this.pin = pin;
        if(hasCounter) {
            // Named from the pin's short name, so each counted pin has its own counter in the
            // Data2 zone.
            counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getShortName());
        } else {
            counter = null;
        }
    }

    public String getPath() {
        return pin.getPath();
    }

    public synchronized void acquire() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        // lockTimes stays 0 if lockOperations throws, so the finally block calls unlockOperations
        // only after a successful lockOperations.
        try {
            lockTimes = counter.getHandle().lockOperations();
            counter.getHandle().lock();
            int localCount1 = counter.getHandle().size();
            int globleCount = counter.getHandle().countFiles();
            // Enables the pin only when countFiles reads exactly 1 after this lock: a reading of 1
            // turns it on, and 2 or more only logs.
            if (globleCount == 1) {
                pin.enable();
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1 + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount1 + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if(lockTimes>0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    public synchronized void release() {
        CommandTransceiver.Preconditions.checkState(counter != null, "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            int localCount = counter.size();
            // A release with no local hold fails here, before the counter is unlocked or the pin
            // is touched.
            CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
            counter.getHandle().unlock();
            int localCount1 = counter.getHandle().size();
            int globleValue = counter.getHandle().countFiles();
            // Disables the pin only when countFiles reads 0 after the unlock; any remaining count
            // leaves it on.
            if (globleValue == 0) {
                pin.disable();
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1 + " globleValue:" + globleValue + " powerOff");
            } else {
                Log.v(TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount1 + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if(lockTimes>0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    public void powerOn() {
        // Counted pins such as senter_vbatt_en fail this check and must go through acquire and
        // release.
        CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
        pin.enable();
    }

    public void powerOff() {
        CommandTransceiver.Preconditions.checkState(counter == null, "pin " + this + " connot operate directly");
        pin.disable();
    }

    public boolean exists() {
        // Reports whether the node's path exists on the filesystem, without touching the pin.
        File file = new File(pin.getPath());
        if (file == null || !file.exists()) {
            return false;
        } else {
            return true;
        }
    }
}
