/*
 * Wraps sysfs GPIO pins of two kinds. Pins built with a counter, cgp_switch_vbat and cgp_vbus_5v,
 * are switched by reference counting through a ProcessCounter in the Data2 zone. increaseUseCount
 * adds a use and turns the pin on when the global count reaches one; decreaseUseCount removes a
 * use and turns the pin off at zero. The other pins are switched directly by powerOn and powerOff,
 * and each path rejects the other kind of pin through checkState.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

enum PowerPin2 {
    uartscanner_on(SysfsGpioPin.uartscanner_on,false),
    uartscanner_trig(SysfsGpioPin.uartscanner_trig,false),
    encrypt_on(SysfsGpioPin.encrypt_on,false),
    encrypt_rst(SysfsGpioPin.encrypt_rst,false),
    cgp_cg1(SysfsGpioPin.cgp_cg1,false),
    cgp_cg2(SysfsGpioPin.cgp_cg2,false),
    cgp_cg3(SysfsGpioPin.cgp_cg3,false),
    cgp_cg4(SysfsGpioPin.cgp_cg4,false),
    cgp_on(SysfsGpioPin.cgp_on,false),

    cgp_switch_vbat(SysfsGpioPin.cgp_switch_vbat,true),//cgp_switch pwr
    cgp_uart_switch(SysfsGpioPin.cgp_uart_switch,false),
    cgp_usb_switch(SysfsGpioPin.cgp_usb_switch,false),
    cgp_vbus_5v(SysfsGpioPin.cgp_vbus_5v,true),//cgp vbus 5v

    ;
    private static final String TAG = "PinSDM450";
    private SysfsGpioPin pin;
    /**
     * Null for pins created with withCounter false; the counted methods require it non-null, the
     * direct ones require it null.
     */
    private final ProcessCounter counter;

    PowerPin2(SysfsGpioPin pin,boolean withCounter) {
        this.pin = pin;
        if (withCounter){
            // The counter is named "pin_" plus the pin's short name, in the Data2 zone.
            this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2,"pin_"+pin.getShortName());
        }else {
            counter = null;
        }

    }


    /**
     * 获得引脚裸名称
     *
     * @return 引脚裸名称
     */
    public String getLabel() {
        // Returns the pin's path from SysfsGpioPin, not its short name.
        return pin.getPath();
    }

    public synchronized void increaseUseCount() {
        CommandTransceiver.Preconditions.checkState(counter!=null,"pin "+pin.getShortName()+" connot operate with counter ,because it has no counter");
        // lockTimes stays 0 if lockOperations throws, so the finally block calls unlockOperations
        // only after it succeeded with a positive result.
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();
            counter.getHandle().lock();
            int localCount = counter.getHandle().size();
            int globleCount = counter.getHandle().countFiles();
            // Only the first use overall switches the pin on: a second user sees a global count of
            // 2 and leaves it as it is.
            if (globleCount == 1) {
                pin.turnOn();
                Log.v(TAG, "" + pin.getShortName()+" increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " powerOn");
            } else {
                Log.v(TAG, "" + pin.getShortName()+" increaseUseCount_PowerOnIfNeed: localCount:" + localCount + " globleCount:" + globleCount + " do nothing");
            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }
        }

    }

    public synchronized void decreaseUseCount() {
        CommandTransceiver.Preconditions.checkState(counter!=null,"pin "+this+" connot operate with counter ,because it has no counter");
        int lockTimes = 0;
        try {
            lockTimes = counter.getHandle().lockOperations();

            int localCount = counter.size();
            // A decrease with no local use recorded fails here, before unlock is called.
            CommandTransceiver.Preconditions.checkState(localCount > 0, pin.getShortName() + " localCount should >0 ,but " + localCount);
            counter.getHandle().unlock();
            localCount = counter.getHandle().size();
            int globleValue = counter.getHandle().countFiles();
            // The pin turns off only when the last use is gone: with two users, the first decrease
            // leaves 1 and the pin stays on.
            if (globleValue == 0) {
                pin.turnOff();

                Log.v(TAG, "" + pin.getShortName()+" decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " powerOff");
            } else {

                Log.v(TAG, "" + pin.getShortName()+" decreaseUseCount_PowerOffIfNeed: localCount:" + localCount + " globleValue:" + globleValue + " do nothing");
            }
        } finally {
            if (lockTimes > 0) {
                counter.getHandle().unlockOperations();
            }

        }
    }

    public void powerOn() {
        // Counted pins cannot be switched directly, so their count and pin state stay in step.
        CommandTransceiver.Preconditions.checkState(counter==null,"pin "+this+" connot operate directly");
        pin.turnOn();
    }

    public void powerOff() {
        CommandTransceiver.Preconditions.checkState(counter==null,"pin "+this+" connot operate directly");
        pin.turnOff();
    }
}
