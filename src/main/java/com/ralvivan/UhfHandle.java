/*
 * Powers the UHF module by switching USB VBUS through UsbControl, and gives /dev/ttyXRM1 as its
 * port. isPowered returns the flag that powerOn and powerOff set. None of these methods is
 * synchronized.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;

import java.util.Set;

final class UhfHandle
        extends UhfModule {
    private static final String TAG = "HandleOfUhf_S917v18GMS";
    private boolean powered = false;

    @Override
    public String getPath() {
        return TtyDevice.ttyXRM1_Uhf.getPath();
    }

    @Override
    public void powerOn() {
        UsbControl.enableVbusOn();
        this.powered = true;
    }

    @Override
    public void powerOff() {
        UsbControl.disableVbusOn();
        this.powered = false;
    }

    @Override
    public UhfConfig getConfig() {
        return null;
    }

    @Override
    public Set<FunctionType> obtain() {
        return null;
    }

    @Override
    public void relinquish() {

    }

    @Override
    public boolean isPowered() {
        return this.powered;
    }

    // No claim is taken here (obtain returns null), so none is held.
    @Override
    public boolean isObtainedHere() {
        return false;
    }

}
