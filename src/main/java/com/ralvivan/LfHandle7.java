/*
 * Drives the low-frequency module, whose wiring depends on a build mode, DefaultAsBuildIn or
 * BuildOut, read from the registry's low-frequency configuration on every call. Each method
 * switches on that mode to pick the pins to drive and which of Lf_Inner or LF_Outer in
 * FunctionPowerStatement3 to hold. The mode is not remembered between calls, so obtain,
 * isObtainedHere and relinquish only agree while it stays the same. Mode and model settings are
 * exposed through holders that forward to UsbConstants.defaultDisplay and UsbConstants.modelType.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class LfHandle7 extends LowFreqModule {

    private final static String TAG = "HandleOfLf";


    @Override
    public String getPath() {
        // Both modes name ttyHSL3; any other mode value fails with UnsupportedOperationException.
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            default:
                throw new UnsupportedOperationException();
            case DefaultAsBuildIn:
                return TtyPort4.ttyHSL3.getPath();
            case BuildOut:
                return TtyPort4.ttyHSL3.getPath();
        }
    }


    @Override
    public synchronized void powerOn(LowFreqModel model) {
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            default:
                throw new UnsupportedOperationException();
            case DefaultAsBuildIn:
                // Boards that expose enable_lf_v11 use it; otherwise the enable_lf node is driven.
                // powerOff makes the same choice, so the same node is switched off.
                if (SenterPin2.enable_lf_v11.exists())
                    SenterPin2.enable_lf_v11.powerOn();
                else
                    SenterPin2.enable_lf.powerOn();
                SenterPin2.senter_gpio_3p3_en.powerOn();
                break;
            case BuildOut:
                // The BuildOut path powers the same pins in the same order as the Uhf handle,
                // including acquiring the dc-in and battery pins, which powerOff releases.
                SenterPin2.senter_gpio_3p3_en.powerOn();
                SenterPin2.senter_dc_in_en.acquire();
                SenterPin2.senter_vbatt_en.acquire();
                SenterPin2.senter_gpio_22.powerOff();
                break;
        }
    }

    @Override
    public synchronized void powerOff() {
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            default:
                throw new UnsupportedOperationException();
            case DefaultAsBuildIn:
                if (SenterPin2.enable_lf_v11.exists())
                    SenterPin2.enable_lf_v11.powerOff();
                else
                    SenterPin2.enable_lf.powerOff();
                SenterPin2.senter_gpio_3p3_en.powerOff();
                break;
            case BuildOut:
                SenterPin2.senter_gpio_3p3_en.powerOff();
                SenterPin2.senter_dc_in_en.release();
                SenterPin2.senter_vbatt_en.release();
                break;
        }
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "lf want to obtain but had obtained here");
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            default:
                // With an unrecognized mode this returns null rather than a set, so callers must
                // tell null apart from the empty success set.
                return null;
            case DefaultAsBuildIn:
                return FunctionPowerStatement3.Lf_Inner.obtain();
            case BuildOut:
                return FunctionPowerStatement3.LF_Outer.obtain();
        }
    }


    @Override
    public synchronized void relinquish() {
        // With an unrecognized mode isObtainedHere is false, so this check fails before the switch
        // is reached.
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "lf want to relinquish but not obtained here");
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            default:
                break;
            case DefaultAsBuildIn:
                FunctionPowerStatement3.Lf_Inner.release();
                break;
            case BuildOut:
                FunctionPowerStatement3.LF_Outer.release();
                break;
        }
        // The log line is written whichever branch ran.
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
        }
    }


    @Override
    public synchronized  boolean isObtainedHere() {
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            default:
                // An unrecognized mode always reports not held.
                return false;
            case DefaultAsBuildIn:
                return FunctionPowerStatement3.Lf_Inner.isHeldHere();
            case BuildOut:
                return FunctionPowerStatement3.LF_Outer.isHeldHere();
        }
    }


    @Override
    public LfConfig getConfig() {
        return buildModeHandle;
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------下方为private功能


    Configurations.ConfigurationBase<LowFreqModel> lfModuleRef = UsbConstants.modelType;


    /**
     * Returned by getConfig; it hands out the mode and model holders below.
     */
    LfConfig buildModeHandle = new LfConfig() {
        @Override
        public LfModeHolder getModeHolder() {
            return lfBuildModeHandle;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return lfModuleHandle;
        }
    };


    private final LfConfig.LfModeHolder lfBuildModeHandle = new LfConfig.LfModeHolder() {
        @Override
        public LowFreqMode get() {
            // BarcodeHandle4 keeps a reference to this same setting in buildModeRef.
            return UsbConstants.defaultDisplay.get();
        }

        @Override
        public void set(final LowFreqMode lfBuildMode) throws IOException {
            UsbConstants.defaultDisplay.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return UsbConstants.defaultDisplay.hasId();

        }

        @Override
        public Set<LowFreqMode> getValidValues() {
            return UsbConstants.defaultDisplay.getValidValues();
        }
    };


    LfConfig.LfModelHolder lfModuleHandle = new LfConfig.LfModelHolder() {
        @Override
        public LowFreqModel get() {
            // Unlike the barcode model holder, this one has no clear operation.
            return UsbConstants.modelType.get();
        }

        @Override
        public void set(final LowFreqModel lfBuildMode) throws IOException {
            UsbConstants.modelType.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return UsbConstants.modelType.hasId();

        }

        @Override
        public Set<LowFreqModel> getValidValues() {
            return UsbConstants.modelType.getValidValues();
        }
    };
}
