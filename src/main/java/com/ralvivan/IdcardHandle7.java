/*
 * Powers the ID card reader by enabling the ldo_bb_en supply and RF channel 3, and guards it with
 * the PowerFunction2.Idcard lock. The reader uses the ttyHSL0 port at 115200 baud. None of the
 * methods are synchronized, and powerOn and powerOff do not check the lock.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort.PortConfig;

import java.util.Set;

public class IdcardHandle7 extends IdcardModule {

    @Override
    public PortConfig getPortConfig() {
        return PortConfig.of(SerialPortNames.ttyHSL0_JecketAsUhf.getPath(), 115200, 386);
    }

    @Override
    public void powerOn() {
        GpioPins2.ldo_bb_en.enable();
        // Channel 3 is acquired only when none is held, so a second powerOn re-enables the supply
        // but keeps the existing channel. powerOff disables the channel and drops it.
        if (channelHandle == null) {
            channelHandle = RfChannel.acquire(RfChannel.Channel.channel3);
            channelHandle.enable();
        }
    }

    @Override
    public void powerOff() {
        GpioPins2.ldo_bb_en.disable();
        if (channelHandle != null) {
            channelHandle.disable();
            channelHandle = null;
        }
    }

    @Override
    public Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
                "SamCard want to obtain but had obtained here");

        return PowerFunction2.Idcard.obtain();
    }

    @Override
    public void relinquish() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
                "SamCard want to relinquish but not obtained here");

        PowerFunction2.Idcard.release();
    }

    @Override
    public boolean isObtainedHere() {
        return PowerFunction2.Idcard.isLockedHere();
    }

    RfChannel channelHandle;

}
