/*
 * Powers a low-frequency transceiver on the shared ttyHSL1 UART. Which pins are used depends on
 * two things: the model passed to powerOn and the build mode that BuildModeTable.lfBuildMode holds
 * at the moment of the call. currentModel records the model that is on, and powerOff uses it to
 * undo the matching pins. Each public method that touches power or the lock is synchronized on the
 * handle, so power-on, power-off and lock calls from different threads run one at a time.
 * Ownership comes from the shared FunctionPowerStatement4 that is looked up for FunctionType.Lf. A
 * caller is expected to obtain, power on, power off, then relinquish.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class LfHandle10 extends ProductSdk.ModuleRegistry.LowFreqModule {
    static final private String TAG = "HandleOfLf";
    /**
     * Null means nothing is powered. It is set only after a successful power-on branch and cleared
     * only by a successful power-off branch.
     */
    private ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel currentModel = null;

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    @Override
    synchronized public void powerOn(LowFreqModel transceiverModel) {
        if (transceiverModel == null) throw new IllegalArgumentException();

        if (currentModel != null) powerOff();

        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "lfHandle:powerOn");

        // Supported pairs are: ModelA in either mode, ModelB, B2 and C only in DefaultAsBuildIn,
        // and ModelD only in BuildOut. Unsupported pairs warn through warnOutdatedSdk and throw
        // IllegalArgumentException. A mode outside the two known values throws
        // IllegalStateException.
        switch (transceiverModel) {

            // In built-in mode the UART goes to Inner and the 5 V rfid rail powers the module. In
            // build-out mode the UART goes to Out and xt_uhf_en powers it, the same pin the
            // infrared and RS-485 handles use.
            case ModelA_134k6900:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    default:
                        throw new IllegalStateException();

                    case DefaultAsBuildIn:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Inner);
                        SysfsPin4.xt_rfid_5v_en.set(true);
                        currentModel = transceiverModel;
                        return;

                    case BuildOut:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                        SysfsPin4.xt_uhf_en.set(true);
                        currentModel = transceiverModel;
                        return;
                }

            // These models power through xt_lf_en. Because the earlier power-off has already run,
            // a rejected BuildOut call leaves the handle with currentModel null and nothing on.
            case ModelB_134k6830:
            case ModelB2_134k6830:
            case ModelC_125k6930:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    default:
                        throw new IllegalStateException();

                    case DefaultAsBuildIn:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Inner);
                        SysfsPin4.xt_lf_en.set(true);
                        currentModel = transceiverModel;
                        return;

                    case BuildOut:
                        ProductSdk.warnOutdatedSdk();
                        throw new IllegalArgumentException();
                }

            // ModelD is the reverse of ModelB, B2 and C: it is rejected in built-in mode and
            // powered through xt_uhf_en with the UART at Out.
            case ModelD_134kSmcHrm20:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    default:
                        throw new IllegalStateException();

                    case DefaultAsBuildIn:
                        ProductSdk.warnOutdatedSdk();
                        throw new IllegalArgumentException();

                    case BuildOut:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                        SysfsPin4.xt_uhf_en.set(true);
                        currentModel = transceiverModel;
                        return;
                }

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The debug line is written even when nothing is on. A second call with currentModel null
     * returns without touching pins, so repeated power-offs are harmless.
     */
    @Override
    synchronized public void powerOff() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "lfHandle:powerOff");
        if (currentModel == null) return;

        // The branch is chosen by the stored model together with the mode read now, not the mode
        // used at power-on. If the mode was changed while a model was on, the matching pin may not
        // be the one that was set. Every successful branch parks the UART at Top.
        switch (currentModel) {
            case ModelA_134k6900:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    default:
                        throw new IllegalStateException();

                    case DefaultAsBuildIn:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                        SysfsPin4.xt_rfid_5v_en.set(false);
                        currentModel = null;
                        return;

                    case BuildOut:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                        SysfsPin4.xt_uhf_en.set(false);
                        currentModel = null;
                        return;
                }

            case ModelB_134k6830:
            case ModelB2_134k6830:
            case ModelC_125k6930:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    default:
                        throw new IllegalStateException();

                    case DefaultAsBuildIn:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                        SysfsPin4.xt_lf_en.set(false);
                        currentModel = null;
                        return;

                    // Reached if ModelB, B2 or C was powered in built-in mode and the mode was
                    // then switched to BuildOut. The call throws, and currentModel stays set.
                    case BuildOut:
                        ProductSdk.warnOutdatedSdk();
                        throw new IllegalArgumentException();
                }

            case ModelD_134kSmcHrm20:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    default:
                        throw new IllegalStateException();

                    case DefaultAsBuildIn:
                        ProductSdk.warnOutdatedSdk();
                        throw new IllegalArgumentException();

                    case BuildOut:
                        UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                        SysfsPin4.xt_uhf_en.set(false);
                        currentModel = null;
                        return;
                }

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Looks up the Lf statement on every call and returns its obtain result unchanged. That result
     * is logged when debug is on.
     */
    @Override
    synchronized public Set<ProductSdk.FunctionType> obtain() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "lfHandle:obtainOrCollision");

        FunctionPowerStatement4 lfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Lf);

        Set<ProductSdk.FunctionType> ret = lfStatement.obtain();
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "lfHandle:obtainOrCollision:" + ret);
        return ret;
    }

    /**
     * Unlocks only if the lock is held, so relinquishing without owning the lock is a no-op.
     */
    @Override
    synchronized public void relinquish() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "lfHandle:relinquish");

        FunctionPowerStatement4 lfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Lf);

        if (lfStatement.isLocked())
            lfStatement.unlock();
    }

    @Override
    synchronized public boolean isObtainedHere() {
        return FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Lf).isLocked();
    }

    @Override
    public LfConfig getConfig() {
        return powerControl;
    }

    /**
     * getModelHolder returns null, so no model is stored here. The model is supplied on each
     * powerOn call instead.
     */
    LfConfig powerControl = new LfConfig() {

        @Override
        public LfModelHolder getModelHolder() {
            return null;
        }

        @Override
        public LfModeHolder getModeHolder() {
            return buildModeControl;
        }
    };
    /**
     * Delegates to BuildModeTable.lfBuildMode. Its get() is the value that every powerOn and
     * powerOff branch switches on.
     */
    private final LfConfig.LfModeHolder buildModeControl = new LfConfig.LfModeHolder() {

        @Override
        public void set(LowFreqMode lfBuildMode) throws IOException {
            BuildModeTable.lfBuildMode.set(lfBuildMode);

        }

        @Override
        public boolean hasId() {
            return BuildModeTable.lfBuildMode.hasId();
        }

        @Override
        public LowFreqMode get() {
            return BuildModeTable.lfBuildMode.get();
        }

        // Reports the valid modes that BuildModeTable.lfBuildMode itself exposes.
        @Override
        public Set<LowFreqMode> getValidValues() {
            return BuildModeTable.lfBuildMode.getValidValues();
        }
    };
}
