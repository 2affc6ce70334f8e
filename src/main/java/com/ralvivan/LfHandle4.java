/*
 * Runs the low-frequency reader on ttyHS3 in one of two build modes, choosing pins and registry
 * entry per mode. Each method reads the mode afresh through the ProductSdk singleton, not from
 * this object's own holder field. Callers must keep the mode steady between paired calls. For
 * example, powerOn under BuildOut followed by powerOff under DefaultAsBuildIn never returns the
 * counted supply claims. Likewise, obtain under BuildOut followed by a mode change makes
 * isObtainedHere and relinquish check Lf_Inner while LF_Outer stays held.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

/**
 * Low-frequency handle. Its pin sequence, registry entry and accepted modes all follow the build
 * mode read through ProductSdk's LF handle. Any mode other than DefaultAsBuildIn or
 * BuildOut throws here, or makes obtain return null and isObtainedHere return false.
 */
@SuppressWarnings("Duplicates")
final class LfHandle4 extends LowFreqModule {
    private static final String TAG = "HandleOfLf";

    /**
     * Refers to ModeRegistry.modelOptions, the same store that modelHolder reads directly.
     */
    Configurations.ConfigurationBase<LowFreqModel> lfConfig = ModeRegistry.modelOptions;

    @Override
    public String getPath() {
        switch (ProductSdk.getInstance()
                .getModuleRegistry()
                .getLowFreqModule()
                .getConfig()
                .getModeHolder()
                .get()) {
            // Both supported modes give the same ttyHS3 node.
            case DefaultAsBuildIn:
                return TtyPort3.ttyHS3.getPath();
            case BuildOut:
                return TtyPort3.ttyHS3.getPath();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public synchronized void powerOn(LowFreqModel model) {
        switch (ProductSdk.getInstance()
                .getModuleRegistry()
                .getLowFreqModule()
                .getConfig()
                .getModeHolder()
                .get()) {
            case DefaultAsBuildIn:
                PinControl3.senter_vcc_uart_en.forcePowerOn();

                PinControl3.senter_uart_sw.forcePowerOff();
                // exists() checks the pin's sysfs file, so this step is skipped on boards where
                // that node is absent.
                if (PinControl3.enable_lf_v11.exists()) {
                    PinControl3.enable_lf_v11.forcePowerOn();
                }

                // DefaultAsBuildIn takes no counted claims, so its powerOff has none to return.
                PinControl3.senter_gpio_3p3_en.forcePowerOn();
                break;
            case BuildOut:

                // Same pin steps as UhfHandle4.powerOn, including counted claims on the DC-in and
                // battery pins.
                PinControl3.senter_vcc_uart_en.forcePowerOn();
                PinControl3.senter_uart_sw.forcePowerOff();

                PinControl3.senter_gpio_3p3_en.forcePowerOn();

                PinControl3.senter_dc_in_en.powerOnIfNeeded();
                PinControl3.senter_vbatt_en.powerOnIfNeeded();
                PinControl3.senter_gpio_22.forcePowerOff();
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }


    @Override
    public synchronized void powerOff() {
        switch (ProductSdk.getInstance()
                .getModuleRegistry()
                .getLowFreqModule()
                .getConfig()
                .getModeHolder()
                .get()) {
            case DefaultAsBuildIn:
                if (PinControl3.enable_lf_v11.exists()) {
                    PinControl3.enable_lf_v11.forcePowerOn();
                }

                // In this mode senter_vcc_uart_en and senter_uart_sw stay as powerOn left them.
                PinControl3.senter_gpio_3p3_en.forcePowerOff();
                break;
            case BuildOut:
                PinControl3.senter_gpio_3p3_en.forcePowerOff();

                // These return the claims taken in BuildOut powerOn; without one, PinControl3's
                // localCount > 0 check fails.
                PinControl3.senter_dc_in_en.powerOffIfNeeded();
                PinControl3.senter_vbatt_en.powerOffIfNeeded();

                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        // For an unsupported mode isObtainedHere is false, so this check passes and the switch
        // falls through.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "lf want to obtain but had obtained here");

        switch (ProductSdk.getInstance()
                .getModuleRegistry()
                .getLowFreqModule()
                .getConfig()
                .getModeHolder()
                .get()) {
            case DefaultAsBuildIn:
                // Each mode has its own registry entry, so inner and outer readers are tracked
                // separately.
                return DeviceRegistry.Lf_Inner.obtain();

            case BuildOut:
                return DeviceRegistry.LF_Outer.obtain();
        }
        return null;
    }


    @Override
    public synchronized void relinquish() {
        // For an unsupported mode isObtainedHere is false and this check fails, so the switch
        // below only ever sees the two listed modes.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to relinquish but not obtained here");

        switch (ProductSdk.getInstance()
                .getModuleRegistry()
                .getLowFreqModule()
                .getConfig()
                .getModeHolder()
                .get()) {
            case DefaultAsBuildIn:
                DeviceRegistry.Lf_Inner.release();
                break;

            case BuildOut:
                DeviceRegistry.LF_Outer.release();
                break;
        }
        // Logged after the release, only when debug logging is on.
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtainedHere() {
        switch (ProductSdk.getInstance()
                .getModuleRegistry()
                .getLowFreqModule()
                .getConfig()
                .getModeHolder()
                .get()) {
            case DefaultAsBuildIn:
                return DeviceRegistry.Lf_Inner.isObtained();

            case BuildOut:
                return DeviceRegistry.LF_Outer.isObtained();
            default:
                return false;
        }
    }


    @Override
    public LfConfig getConfig() {
        // The field named modeHolder is the whole LfConfig, not a mode holder.
        return modeHolder;
    }

    /**
     * Its getters read buildModeHolder and modelHolder at call time, so the later declaration
     * order of those fields does not matter after construction.
     */
    LfConfig modeHolder = new LfConfig() {
        @Override
        public LfModeHolder getModeHolder() {
            return buildModeHolder;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return modelHolder;
        }
    };

    /**
     * Backed by ModeRegistry.powerSwitchOptions, also referenced by
     * BarcodeHandle2.buildModeOptions. A set here changes what the switches above see, whenever
     * the ProductSdk chain resolves to this holder.
     */
    private final LfModeHolder buildModeHolder = new LfModeHolder() {
        @Override
        public LowFreqMode get() {
            return ModeRegistry.powerSwitchOptions.get();
        }

        @Override
        public void set(LowFreqMode lfBuildMode) throws IOException {
            ModeRegistry.powerSwitchOptions.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModeRegistry.powerSwitchOptions.hasId();
        }

        @Override
        public Set<LowFreqMode> getValidValues() {
            return ModeRegistry.powerSwitchOptions.getValidValues();
        }
    };

    /**
     * Delegates directly to ModeRegistry.modelOptions and, unlike the barcode model holder, has no
     * clear method.
     */
    LfModelHolder modelHolder = new LfModelHolder() {
        @Override
        public LowFreqModel get() {
            return ModeRegistry.modelOptions.get();

        }

        @Override
        public void set(LowFreqModel lfBuildMode) throws IOException {
            ModeRegistry.modelOptions.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModeRegistry.modelOptions.hasId();
        }

        @Override
        public Set<LowFreqModel> getValidValues() {
            return ModeRegistry.modelOptions.getValidValues();
        }
    };

}
