/*
 * Drives the low-frequency reader, whose wiring depends on the LF build mode, read through the SDK
 * singleton on each call. In DefaultAsBuildIn mode the port is ttysWK3_LfOnly and only XT_LF_EN is
 * switched. In BuildOut mode the port is ttysWK2_Uhf_FarIr, and XT_VBAT_OUT_EN and XT_DC_IN_EN are
 * switched according to the reader model. powerOn stores the model in currentModel so powerOff can
 * drop the same pins, and it first powers off any earlier model. Exclusive use goes through
 * PowerFunctionSt917.Lf.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

class LfHandle12 extends ProductSdk.ModuleRegistry.LowFreqModule {
    private static final String TAG = "HandleOfLf";


    /**
     * Null means nothing is powered by this handle; powerOn sets it before raising pins, and
     * powerOff clears it only after dropping them.
     */
    private ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel currentModel;

    @Override
    public String getPath() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());
        }
        // The mode is fetched anew on every call, so a mode change affects the next getPath; any
        // mode other than the two handled throws.
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            case DefaultAsBuildIn:
                return SerialDevice.ttysWK3_LfOnly.getDevicePath();
            case BuildOut:
                return SerialDevice.ttysWK2_Uhf_FarIr.getDevicePath();
            default:
                throw new UnsupportedOperationException();
        }

    }

    @Override
    public synchronized void powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel transceiverModel) {
        // A null model is rejected before any pin or state changes.
        if (transceiverModel == null) {
            throw new IllegalArgumentException();
        }
        // Switching models drops the old model's pins first. Example in BuildOut: with ModelA on,
        // powerOn(ModelC) clears XT_DC_IN_EN and XT_VBAT_OUT_EN, then raises only XT_VBAT_OUT_EN.
        if (currentModel != null)
            powerOff();
        currentModel = transceiverModel;

        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());
        }

        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            case DefaultAsBuildIn:
                // Built-in mode raises XT_LF_EN whatever the model is.
                GpioPinSt917.XT_LF_EN.set(true);
                break;
            case BuildOut:
                switch (transceiverModel) {
                    // ModelA and ModelD raise both pins; ModelB, ModelB2 and ModelC raise only
                    // XT_VBAT_OUT_EN.
                    case ModelA_134k6900:
                        GpioPinSt917.XT_VBAT_OUT_EN.set(true);
                        GpioPinSt917.XT_DC_IN_EN.set(true);
                        break;
                    case ModelB_134k6830:
                    case ModelB2_134k6830:
                    case ModelC_125k6930:
                        GpioPinSt917.XT_VBAT_OUT_EN.set(true);
                        break;
                    case ModelD_134kSmcHrm20:
                        GpioPinSt917.XT_VBAT_OUT_EN.set(true);
                        GpioPinSt917.XT_DC_IN_EN.set(true);
                        break;
                    default:
                        throw new IllegalStateException("unknown lf model");
                }
                break;
            default:
                throw new UnsupportedOperationException("unknown lf configuration");

        }
    }

    @Override
    public synchronized void powerOff() {
        // Returning early turns powerOff into a no-op when nothing is powered, which powerOn
        // relies on when no model was set.
        if (currentModel == null) {
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());
        }

        // The mode is read again here, so the pins cleared follow the mode at power-off time: if
        // powered on in BuildOut as ModelA and then switched to DefaultAsBuildIn, only XT_LF_EN is
        // cleared.
        switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
            case DefaultAsBuildIn:
                switch (currentModel) {
                    case ModelA_134k6900:
                    case ModelB_134k6830:
                    case ModelB2_134k6830:
                        GpioPinSt917.XT_LF_EN.set(false);
                        break;
                    // ModelC_125k6930 also clears XT_LF_EN in built-in mode.
                    case ModelC_125k6930:
                        GpioPinSt917.XT_LF_EN.set(false);
                        break;
                    case ModelD_134kSmcHrm20:
                        GpioPinSt917.XT_LF_EN.set(false);
                        break;
                    default:
                        throw new IllegalStateException("unknown lf model");
                }
                break;
            case BuildOut:
                switch (currentModel) {
                    case ModelA_134k6900:
                        // Pins drop in the reverse of the order powerOn raised them.
                        GpioPinSt917.XT_DC_IN_EN.set(false);
                        GpioPinSt917.XT_VBAT_OUT_EN.set(false);
                        break;
                    case ModelB_134k6830:
                    case ModelB2_134k6830:
                    case ModelC_125k6930:
                        GpioPinSt917.XT_VBAT_OUT_EN.set(false);
                        break;
                    case ModelD_134kSmcHrm20:
                        GpioPinSt917.XT_DC_IN_EN.set(false);
                        GpioPinSt917.XT_VBAT_OUT_EN.set(false);
                        break;
                    default:
                        throw new IllegalStateException("unknown lf model");
                }
                break;
            default:
                throw new UnsupportedOperationException("unknown lf configuration");

        }
        // If a pin write or an unknown model throws above, currentModel keeps its value.
        currentModel = null;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Returns the obtain result unchanged; the debug log is the only addition.
        final Set<ProductSdk.FunctionType> conflicts = PowerFunctionSt917.Lf.obtain();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "lfHandle:obtainOrCollision:", conflicts);
        }
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "lfHandle:relinquish");
        }
        // Releases only a lock held here; otherwise it just logs.
        if (PowerFunctionSt917.Lf.isLockedHere()) {
            PowerFunctionSt917.Lf.relinquish();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==false,do nothing");
            }
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        final boolean isObtainedHere = PowerFunctionSt917.Lf.isLockedHere();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "lfHandle:isObtainedHere==", isObtainedHere);
        }
        return isObtainedHere;
    }

    @Override
    public LfConfig getConfig() {
        return buildModeHolder;
    }

    /**
     * getModelHolder returns null, so only the build mode can be configured through this holder.
     */
    ProductSdk.ModuleRegistry.LowFreqModule.LfConfig buildModeHolder = new ProductSdk.ModuleRegistry.LowFreqModule.LfConfig() {

        @Override
        public LfModeHolder getModeHolder() {
            return buildModeControl;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return null;
        }

    };

    /**
     * Every call delegates to BuildModes.lfBuildMode, whose default is DefaultAsBuildIn and whose
     * allowed values are DefaultAsBuildIn and BuildOut.
     */
    private final ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder buildModeControl = new LfConfig.LfModeHolder() {
        @Override
        public LowFreqMode get() {

            return BuildModes.lfBuildMode.get();
        }

        @Override
        public void set(LowFreqMode lfBuildMode) throws IOException {
            BuildModes.lfBuildMode.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return BuildModes.lfBuildMode.hasId();
        }

        @Override
        public Set<LowFreqMode> getValidValues() {
            return BuildModes.lfBuildMode.getValidValues();
        }
    };


}
