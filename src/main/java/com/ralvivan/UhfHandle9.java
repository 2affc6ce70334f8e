/*
 * Powers the UHF module on the shared ttyHSL1 UART. Pin switching is delegated to the
 * FunctionPowerStatement4 for FunctionType.Uhf, which is looked up on every call. The public
 * methods that touch power or the lock are synchronized on the handle and log when debug output is
 * on. Ownership follows the same obtain, power on, power off, relinquish pattern as the other
 * handles, and the build mode comes from BuildModeTable.uhfBuildMode.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class UhfHandle9 extends ProductSdk.ModuleRegistry.UhfModule {
    static final private String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    /**
     * The statement's pins are enabled before the UART is routed to Out. The powered flag is set
     * last, so it becomes true only if both steps returned without throwing.
     */
    @Override
    synchronized public void powerOn() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "uhfHandle:powerOn");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        uhfStatement.enablePins();
        UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
        powered = true;
    }

    /**
     * Disables the statement's pins and clears powered. Unlike the LF and RS-485 handles, it
     * leaves the UART routing as it was.
     */
    @Override
    synchronized public void powerOff() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "uhfHandle:powerOff");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        uhfStatement.disablePins();
        powered = false;
    }

    @Override
    synchronized public Set<ProductSdk.FunctionType> obtain() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "uhfHandle:obtainOrCollision");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        return uhfStatement.obtain();
    }

    @Override
    synchronized public void relinquish() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "uhfHandle:relinquish");

        FunctionPowerStatement4 uhfStatement = FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf);

        if (uhfStatement.isLocked())
            uhfStatement.unlock();
    }

    /**
     * Logs even for this read-only query when debug output is on.
     */
    @Override
    synchronized public boolean isObtainedHere() {
        if (DebugLog.isEnabled())
            DebugLog.error(TAG, "uhfHandle:isObtainedHere");

        return FunctionPowerStatement4.fromPowerType(ProductSdk.FunctionType.Uhf).isLocked();
    }

    @Override
    public UhfConfig getConfig() {
        return powerControl;
    }

    /**
     * getModelHolder returns null, so no UHF model can be read or set through this config.
     */
    private final UhfConfig powerControl = new UhfConfig() {

        @Override
        public UhfConfig.UhfModelHolder getModelHolder() {
            return null;
        }

        @Override
        public UhfConfig.UhfModeHolder getModeHolder() {
            return buildModeControl;
        }
    };
    /**
     * Delegates set, hasId and get to BuildModeTable.uhfBuildMode.
     */
    private final UhfConfig.UhfModeHolder buildModeControl = new UhfConfig.UhfModeHolder() {

        @Override
        public void set(UhfMode uhfConfiguration) throws IOException {
            BuildModeTable.uhfBuildMode.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return BuildModeTable.uhfBuildMode.hasId();
        }

        @Override
        public UhfMode get() {
            return BuildModeTable.uhfBuildMode.get();
        }

        // Returns null rather than a set, so callers get no list of valid UHF modes from this
        // holder.
        @Override
        public Set<UhfMode> getValidValues() {
            return null;
        }
    };
}
