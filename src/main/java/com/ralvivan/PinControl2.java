/*
 * Wraps each SysPowerPin so that pins built with a counter are switched by shared use counts, and
 * the other pins are switched only directly. A counted pin opens a ProcessCounter in MntData2Media
 * named "pin_" plus its short name. powerOnIfNeeded adds a hold and turns the pin on when the
 * global count becomes 1. powerOffIfNeeded removes a hold and turns the pin off when the count
 * reaches 0. Uncounted pins accept only powerOn and powerOff, and counted pins reject those two.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

/**
 * 供引脚操作使用的引脚 id
 */
enum PinControl2 {

    encrypt_on(SysPowerPin.encrypt_on, false),
    bb_ctrl_on(SysPowerPin.bb_ctrl_on, true),

    gpio_bb2(SysPowerPin.gpio_bb2, false),

    gpio_bb3(SysPowerPin.gpio_bb3, false),
    switch_vbat(SysPowerPin.switch_vbat, true),
    rfid_on(SysPowerPin.rfid_on, false),
    bb_5v_on(SysPowerPin.bb_5v_on, true);

    private SysPowerPin pin;
    private static final String LOG_TAG = "PinSDM636";
    private final ProcessCounter useCounter;


    /**
     * @param local_single_counter false 表示不需要计数
     */
    PinControl2(SysPowerPin pin, boolean local_single_counter) {


        this.pin = pin;
        // The second constant argument chooses the mode: true for bb_ctrl_on, switch_vbat and
        // bb_5v_on, and false for the rest.
        if (local_single_counter)
            this.useCounter = ProcessCounter.open(ProcessCounter.CounterZone.MntData2Media, "pin_" + pin.getShortName());
        else {
            this.useCounter = null;
            ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get();
        }
    }

    public String getName() {
        return pin.getPath();
    }

    /**
     * 确保被调用后有当前类型的上电事件,若没有则为其提供上电事件
     */
    public synchronized void powerOnIfNeeded() {
        CommandTransceiver.Preconditions.checkState(useCounter != null, "pin " + pin.getShortName() + " connot operate with counter ,because it has no counter");

        int lockTimes = 0;
        try {
            // lockOperations guards the counter change and the counts read after it. If it throws,
            // lockTimes stays 0 and the finally block does not call unlockOperations.
            lockTimes = useCounter.getHandle().lockOperations();

            useCounter.getHandle().lock();


            int localCount = useCounter.getHandle().size();
            int globleCount = useCounter.getHandle().countFiles();

            // Only the caller that moves the global count to 1 powers the pin. With two holders,
            // the first sees 1 and powers on, and the second sees 2 and does nothing.
            if (globleCount == 1) {
                pin.powerOn();
                Log.v(LOG_TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(LOG_TAG, "" + pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if (lockTimes > 0)
                useCounter.getHandle().unlockOperations();

        }
    }

    /**
     * 确保被调用后有当前类型的断电事件,若没有则为其提供断电事件
     */
    public synchronized void powerOffIfNeeded() {
        CommandTransceiver.Preconditions.checkState(useCounter != null, "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = useCounter.getHandle().lockOperations();
            int localCount = useCounter.size();
            // Each powerOffIfNeeded needs a prior hold in this process; an unmatched call fails
            // here before anything is changed.
            CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);

            useCounter.getHandle().unlock();


            localCount = useCounter.getHandle().size();
            int globleValue = useCounter.getHandle().countFiles();


            // The pin goes off only when no holds remain. With two holders, the first release
            // leaves 1 and does nothing, and the second leaves 0 and powers off.
            if (globleValue == 0) {
                pin.powerOff();
                Log.v(LOG_TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " powerOff");
            } else {
                Log.v(LOG_TAG, "" + pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if (lockTimes > 0)
                useCounter.getHandle().unlockOperations();

        }
    }


    public void powerOn() {
        CommandTransceiver.Preconditions.checkState(useCounter == null, "pin " + this + " connot operate directly");
        pin.powerOn();
    }

    public void powerOff() {
        CommandTransceiver.Preconditions.checkState(useCounter == null, "pin " + this + " connot operate directly");
        pin.powerOff();
    }

}
