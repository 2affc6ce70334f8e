package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Fingerprint is disabled: there are no port settings and no config, and powerOn always throws.
 */
final class FingerPrintHandle extends DeviceFactory.DeviceHandleSet.FingerPrintModule {

    @Override
    public SerialPort.PortSettings getPortSettings() {
        return null;
    }

    @Override
    public synchronized void powerOn() {

        /******************此处禁用，因为sdk版本过旧不支持指纹接口，若要使用这个功能请来新增给工厂打电话*********************/

        throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");

    }

    /**
     * powerOff does nothing, so it does not fail after a powerOn that threw.
     */
    @Override
    public synchronized void powerOff() {

        /******************此处禁用，因为sdk版本过旧不支持指纹接口，若要使用这个功能请来新增给工厂打电话*********************/

    }

    @Override
    public FingerPrintConfig getConfig() {
        return null;
    }

    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        // obtain still claims the FingerPrint entry even though powering fails, so callers must
        // relinquish it.
        Preconditions.checkState(!isObtained(), "FingerPrint want to obtain but had obtained here");
        return FunctionStatement.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "FingerPrint want to relinquish but not obtained here");
        FunctionStatement.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.FingerPrint.isHeldHere();
    }


}
