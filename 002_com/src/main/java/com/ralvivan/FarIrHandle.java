package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialParams;
import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle extends DeviceFactory.DeviceHandleSet.FarIrHandleBase {
    @Override
    public SerialPort.PortSettings getSerialConfig() {
        // Same port as the barcode, Idcard and laser modules: 1200 baud, 8 data bits,
        // Parity.Event, one stop bit.
        return SerialPort.PortSettings.of(PortNames.ttyMSM2_Jecket.getPath(), 1200, 386,
                SerialParams.Format.CharSize.CSize8, SerialParams.Format.Parity.Event, SerialParams.Format.StopBits.StopBits1);

    }

    @Override
    public synchronized void powerOn() {
        // FarIr drives both bb pins low before the shared rails come on, then waits 500 ms.
        GpioPins.xt_gpio_bb2.setLow();
        GpioPins.xt_gpio_bb3.setLow();
        GpioPins.xt_ldo_bb_en.setHigh();
        GpioPins.xt_switch_vbat_1A5_en.setHigh();
        SystemClock.sleep(500L);
    }

    @Override
    public synchronized void powerOff() {
        // Drops the shared rails without checking other holders, unlike the barcode handle's
        // power-off.
        GpioPins.xt_switch_vbat_1A5_en.setLow();
        GpioPins.xt_ldo_bb_en.setLow();
        GpioPins.xt_gpio_bb2.setLow();
        GpioPins.xt_gpio_bb3.setLow();
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> obtain() {
        Preconditions.checkState(!isObtained(), "FarIr want to obtain but had obtained here");
        return FunctionStatement.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "FarIr want to relinquish but not obtained here");
        FunctionStatement.FarIr.release();
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.FarIr.isHeldHere();
    }

    @Override
    public FarIrConfig getModeAccessor() {
        return modeAccessor;
    }

    private final FarIrConfig modeAccessor = new FarIrConfig() {

        @Override
        public FarIrBuildModeAccessor getBuildModeAccessor() {
            return buildModeAccessor;
        }
    };
    private final FarIrConfig.FarIrBuildModeAccessor buildModeAccessor = new FarIrConfig.FarIrBuildModeAccessor() {
        @Override
        public DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode getBuildMode() {
            return FunctionModelLists.EmptyFarIrModes.get();
        }

        @Override
        public void setBuildMode(DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode farIrBuildMode) throws IOException {
            FunctionModelLists.EmptyFarIrModes.set(farIrBuildMode);
        }

        @Override
        public boolean hasBuildMode() {
            return FunctionModelLists.EmptyFarIrModes.isSet();
        }
    };
}
