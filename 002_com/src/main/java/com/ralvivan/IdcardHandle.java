package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class IdcardHandle extends DeviceFactory.DeviceHandleSet.IdcardHandleBase {
    private static final String TAG = "HandleOfIdcard";

    @Override
    public SerialPort.PortSettings getSerialConfig() {
        // Format settings are passed as null here, unlike the other jacket-port modules.
        return SerialPort.PortSettings.of(PortNames.ttyMSM2_Jecket.getPath(), 115200, 386, null, null, null);
    }

    @Override
    public synchronized void powerOn() {
        // Idcard also enables the 2A5 DC-DC rail and leaves bb2/bb3 untouched. powerOff turns all
        // three enables off again.
        GpioPins.xt_ldo_bb_en.setHigh();
        GpioPins.xt_usb_dcdc_2A5_en.setHigh();
        GpioPins.xt_switch_vbat_1A5_en.setHigh();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        GpioPins.xt_usb_dcdc_2A5_en.setLow();
        GpioPins.xt_switch_vbat_1A5_en.setLow();
        GpioPins.xt_ldo_bb_en.setLow();
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> obtain() {
        Preconditions.checkState(!isObtained(), "HandleOfIdcard want to obtain but had obtained here");
        final Set<DeviceFactory.PowerType> ret = FunctionStatement.Idcard.obtain();
        if (Logger.isEnabled())
            Logger.debug(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), TAG + " want to relinquish but not obtained here");
        final FunctionStatement fps;
        // fromPowerType(Idcard) resolves to Idcard, so this releases the same statement that
        // isObtained checks.
        if ((fps = FunctionStatement.fromPowerType(DeviceFactory.PowerType.Idcard)).isHeldHere()) {
            fps.release();
        }
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.Idcard.isHeldHere();
    }
}
