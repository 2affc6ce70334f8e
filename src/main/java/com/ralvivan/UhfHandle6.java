/*
 * Drives the Uhf module: it names its serial device, powers it through the shared supply pins, and
 * takes or returns the Uhf hold in FunctionPowerStatement3. obtain, relinquish and isObtainedHere
 * each write debug log lines when logging is enabled, and relinquish calls isObtainedHere, so one
 * relinquish also logs the held check. Mode and model settings are exposed through holders that
 * forward to UsbConstants.boardType and UsbConstants.rmuType.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle6 extends UhfModule {

    private final static String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return TtyPort4.ttyHSL3.getPath();
    }

    @Override
    public synchronized void powerOn() {
        SenterPin2.senter_gpio_3p3_en.powerOn();
        SenterPin2.senter_dc_in_en.acquire();
        SenterPin2.senter_vbatt_en.acquire();
        // senter_gpio_22 is driven off here, as in the Idcard and external low-frequency power-on,
        // while the FarIr power-on drives it on; all four use ttyHSL3.
        SenterPin2.senter_gpio_22.powerOff();
        // powered is set only after every pin call returns, and powerOff clears it after the
        // releases.
        powered = true;
    }

    @Override
    public synchronized void powerOff() {
        SenterPin2.senter_gpio_3p3_en.powerOff();
        SenterPin2.senter_dc_in_en.release();
        SenterPin2.senter_vbatt_en.release();
        powered = false;
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "uhfHandle want to obtain but had obtained here");
        // An empty set means the hold was taken or was already held here; otherwise it lists the
        // conflicting function types. Per the conflict table Uhf can run beside either barcode
        // variant, Lf_Inner and FingerPrint, but not FarIr, Idcard or LF_Outer.
        Set<FunctionType> conflicts = FunctionPowerStatement3.Uhf.obtain();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", conflicts);
        }
        return conflicts;
    }


    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) {
            // The entry log is written before the held check, so it appears even when the check
            // fails.
            DebugLog.debug(TAG, "uhfHandle:relinquish");
        }
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
        FunctionPowerStatement3.Uhf.release();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere = FunctionPowerStatement3.Uhf.isHeldHere();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
        }
        return isObtainedHere;
    }

    @Override
    public UhfConfig getConfig() {
        return buildModeHandle;
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------下方为private功能


    private final UhfConfig buildModeHandle = new UhfConfig() {
        @Override
        public UhfModeHolder getModeHolder() {
            return uhfConfigHandle;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return uhfModuleHandle;
        }
    };


    private final UhfConfig.UhfModeHolder uhfConfigHandle = new UhfConfig.UhfModeHolder() {
        @Override
        public UhfMode get() {
            return UsbConstants.boardType.get();
        }

        @Override
        public void set(final UhfMode uhfConfiguration) throws IOException {
            UsbConstants.boardType.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return UsbConstants.boardType.hasId();
        }

        @Override
        public Set<UhfMode> getValidValues() {
            return UsbConstants.boardType.getValidValues();
        }
    };


    private final UhfConfig.UhfModelHolder uhfModuleHandle = new UhfConfig.UhfModelHolder() {
        @Override
        public UhfModel get() {
            return UsbConstants.rmuType.get();
        }

        @Override
        public void set(final UhfModel uhfModuleModel) throws IOException {
            UsbConstants.rmuType.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return UsbConstants.rmuType.hasId();

        }

        @Override
        public Set<UhfModel> getValidValues() {
            return UsbConstants.rmuType.getValidValues();
        }
    };
}
