/*
 * Powers the fingerprint module by taking a share of the counted ldo_fb_en supply and switching
 * USB into host mode. It claims and releases the FingerPrint function through the shared
 * cross-process state.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class FingerPrintHandle8 extends ProductSdk.ModuleRegistry.FingerPrintModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {
        PowerCountedPin2.ldo_fb_en.obtain();
        // ldo_fb_en is counted across processes, so powerOff cuts it only once every holder has
        // released it. The USB mode change is not counted.
        UsbControl3.enterHostMode();
    }


    @Override
    public synchronized void powerOff() {
        PowerCountedPin2.ldo_fb_en.release();
        UsbControl3.enterDeviceMode();
    }


    @Override
    public FingerPrintConfig getConfig() {
        return null;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        Set<ProductSdk.FunctionType> mayBeHitedFunctions = FunctionStatement4.FingerPrint.obtain();  //返回与指纹冲突的功能
        return mayBeHitedFunctions;
    }

    @Override
    public synchronized void relinquish() {
        FunctionStatement4.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement4.FingerPrint.isObtainedHere();
    }

}
