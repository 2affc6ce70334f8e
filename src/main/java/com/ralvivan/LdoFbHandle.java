/*
 * Powers the fingerprint module. powerOn raises ldo_fb_en and then switches USB to manual OTG;
 * powerOff lowers the pin and then releases USB. The powered flag set by these two methods is what
 * isObtainedHere reports, and all three methods synchronize on the instance.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class LdoFbHandle
        extends FingerPrintModule {
    private boolean powered = false;

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    synchronized public void powerOn() {
        PinController.ldo_fb_en.on();
        UsbControl.switchToManualOtg();
        this.powered = true;

    }

    @Override
    synchronized public void powerOff() {
        PinController.ldo_fb_en.off();
        UsbControl.releaseUsb();
        this.powered = false;

    }

    @Override
    public FingerPrintConfig getConfig() {
        return null;
    }

    @Override
    synchronized public Set<FunctionType> obtain() {
        return null;
    }

    @Override
    synchronized public void relinquish() {

    }

    @Override
    synchronized public boolean isObtainedHere() {
        return powered;
    }

}
