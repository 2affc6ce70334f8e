/*
 * Wraps each SysfsPinV60 in a switch that either acts directly or keeps a cross-process use count
 * through a ProcessCounter. With a count, the pin is powered only for the first user and cut only
 * after the last. Direct powerOn and powerOff need the counter to be absent, and the counted pair
 * needs it present. The counted methods run under the instance monitor and also take the counter
 * handle's operation lock, which is released in finally.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

/*
 * 说明：这个类可以看做是SysfsPin的一个包装类，SysfsPin为节点的具体信息，单纯通过它我们只能进行开关电，但是有了这个类我们可以对节点实现计数
 * 	   对我们后面是否调用power电的开关来说就够了。
 */
enum PinControllerV60 {
    /**
     * Every constant passes false for the counter, so only direct powerOn/powerOff work. The
     * counted methods fail their precondition.
     */
    encrypt_on(SysfsPinV60.encrypt_on, false),

    bb_ctrl_on(SysfsPinV60.bb_ctrl_on, false),
    gpio_bb2(SysfsPinV60.gpio_bb2, false),
    gpio_bb3(SysfsPinV60.gpio_bb3, false),
    switch_vbat(SysfsPinV60.switch_vbat, false),

    rfid_on(SysfsPinV60.rfid_on, false),

    bb_5v_on(SysfsPinV60.bb_5v_on, false),
    ;

    private static final String TAG = "PinSDM630";
    /**
     * Null for pins built without a counter. Whether it is null decides which of the two method
     * pairs may be called.
     */
    private final ProcessCounter counter;
    private SysfsPinV60 pin;

    PinControllerV60(SysfsPinV60 pin, boolean withCounter) {
        this.pin = pin;
        if (withCounter) {
            // The cross-process counter file is named "pin_" plus the pin's short name.
            this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + pin.getShortName());
        } else {
            this.counter = null;
        }
    }

    /**
     * @return get control points
     */
    public String getPath() {
        return this.pin.getPath();
    }


    /**
     * 增加跨进程使用计数，全局计数变为1时给此引脚上电
     */
    public synchronized void increaseUseCountPowerOnIfNeeded() {
        CommandTransceiver.Preconditions.checkState(this.counter != null,
                "pin " + this.pin.getShortName() + " connot operate with counter ,because it has no counter");
        // Stays 0 if lockOperations throws, so finally then skips unlockOperations.
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            // lock is taken before size and countFiles, so both counts read below already include
            // this hold.
            counter.getHandle().lock();
            // localCount is only logged; the decision rests on the global file count.
            int localCount = counter.getHandle().size();
            int globleCount = counter.getHandle().countFiles();
            // A global count of exactly 1 after locking means this holder is the first across
            // processes, so only then is the pin powered.
            if (globleCount == 1) {
                pin.powerOn();
                Log.v(TAG, "" + this.pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(TAG, "" + this.pin.getShortName() + " increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    /**
     * 减少跨进程使用计数，全局计数变为0时给此引脚下电
     */
    public synchronized void decreaseUseCountPowerOffIfNeeded() {
        CommandTransceiver.Preconditions.checkState(this.counter != null,
                "pin " + this + " connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            // The local count is checked before unlock, so a decrease in a process holding nothing
            // stops before it changes the shared count.
            int localCount = counter.size();
            // Decreasing without a matching increase fails here, before the counter is touched.
            CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
            // unlock comes before the recount, so a global value of 0 afterwards means this
            // process dropped the last hold anywhere.
            counter.getHandle().unlock();
            int localCount2 = counter.getHandle().size();
            int globleValue = counter.getHandle().countFiles();
            // The pin goes off only when no process holds a count any more.
            if (globleValue == 0) {
                pin.powerOff();
                Log.v(TAG, "" + this.pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount2 + " globleValue:" + globleValue +
                        " powerOff");
            } else {
                Log.v(TAG, "" + this.pin.getShortName() + " decreaseUseCount_PowerOffIfNeed: localCount:" + localCount2 + " globleValue:" + globleValue +
                        " do nothing");
            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }
        }
    }

    public void powerOn() {
        // Direct switching is refused on counted pins so the shared count cannot be bypassed.
        CommandTransceiver.Preconditions.checkState(this.counter == null, "pin " + this + " connot operate directly");
        pin.powerOn();
    }

    public void powerOff() {
        CommandTransceiver.Preconditions.checkState(this.counter == null, "pin " + this + " connot operate directly");
        pin.powerOff();
    }


}
