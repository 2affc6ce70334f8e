/*
 * Gives the far infrared module no port config and no-op power calls, so its work is ownership and
 * build-mode settings. obtain and relinquish check this process's holding state before delegating
 * to FunctionStatus.FarIr. The build-mode holder forwards get, set and hasId to
 * ModelTables.FARIR_MODES.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle6 extends ProductSdk.ModuleRegistry.FarIrModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {

    }

    @Override
    public synchronized void powerOff() {

    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // A second obtain is rejected here instead of reaching FunctionStatus.obtain, which would
        // return an empty set just as on success.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),"FarIr want to obtain but had obtained here");
        return FunctionStatus.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Mirrors obtain: relinquish needs a current hold in this process.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),"FarIr want to relinquish but not obtained here");
        FunctionStatus.FarIr.relinquish();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatus.FarIr.isObtainedHere();
    }

    @Override
    public FarIrConfig getConfig() {
        return farIrOps;
    }

    private final FarIrConfig farIrOps = new FarIrConfig() {
        @Override
        public FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return  farIrModeOps;
        }
    };

    /**
     * FARIR_MODES is created with an empty valid-value array, and this holder offers no
     * getValidValues.
     */
    private final FarIrConfig.FarIrBuildModeHolder farIrModeOps = new FarIrConfig.FarIrBuildModeHolder() {
        @Override
        public FarIrBuildMode get() {
            return ModelTables.FARIR_MODES.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode) throws IOException {
            ModelTables.FARIR_MODES.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModelTables.FARIR_MODES.hasId();
        }
    };
}
