package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * The UHF rail pins come from the Uhf power statement rather than being listed here.
 */
final class UhfHandle9 extends ProductSdk.ModuleRegistry.UhfModule {
    static final private String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    /**
     * Synchronized on this handle, so power, obtain and relinquish calls through it do not
     * interleave.
     */
    @Override
    synchronized public void powerOn() {
        if (Logger.isEnabled())
            Logger.error(TAG, "uhfHandle:powerOn");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        // Pins are enabled before the UART is routed Out.
        uhfStatement.enablePins();
        UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
    }

    @Override
    synchronized public void powerOff() {
        if (Logger.isEnabled())
            Logger.error(TAG, "uhfHandle:powerOff");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        // Only the pins are disabled. UART routing is left as the last setPlace call set it.
        uhfStatement.disablePins();
    }

    @Override
    synchronized public Set<ProductSdk.FunctionType> obtain() {
        if (Logger.isEnabled())
            Logger.error(TAG, "uhfHandle:obtainOrCollision");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        return uhfStatement.obtain();
    }

    @Override
    synchronized public void relinquish() {
        if (Logger.isEnabled())
            Logger.error(TAG, "uhfHandle:relinquish");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        // Unlocks only while locked, so repeated relinquish does nothing.
        if (uhfStatement.isLocked())
            uhfStatement.unlock();
    }

    @Override
    synchronized public boolean isObtained() {
        if (Logger.isEnabled())
            Logger.error(TAG, "uhfHandle:isObtainedHere");

        return FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf).isLocked();
    }

    @Override
    public UhfState getPowerControl() {
        return powerControl;
    }

    private final UhfState powerControl = new UhfState() {

        @Override
        public ModelAccessor getModelAccessor() {
            return null;
        }

        @Override
        public BuildModeControl getBuildModeControl() {
            return buildModeControl;
        }
    };
    /**
     * UHF build mode is kept in BuildModeTable.uhfBuildMode. setMode can fail with IOException.
     */
    private final UhfState.BuildModeControl buildModeControl = new UhfState.BuildModeControl() {

        @Override
        public void setMode(UhfMode uhfConfiguration) throws IOException {
            BuildModeTable.uhfBuildMode.set(uhfConfiguration);
        }

        @Override
        public boolean isAvailable() {
            return BuildModeTable.uhfBuildMode.isAvailable();
        }

        @Override
        public UhfMode getMode() {
            return BuildModeTable.uhfBuildMode.get();
        }

        @Override
        public Set<UhfMode> getValidModes() {
            return null;
        }
    };
}
