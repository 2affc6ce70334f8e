package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Every method is a no-op: nothing is locked or powered. FunctionStatement.fromPowerType throws
 * for this power type.
 */
final class InfraredThermometerHandle extends DeviceFactory.DeviceHandleSet.InfraredThermometerModule {
    @Override
    public void relinquish() {

    }

    @Override
    public Set<DeviceFactory.PowerType> obtain() {
        // Returns null, not an empty set, so an empty-means-held check on the result throws.
        return null;
    }

    @Override
    public boolean isObtained() {
        return false;
    }

    @Override
    public String getSerialConfig() {
        return null;
    }

    @Override
    public void powerOn() {

    }

    @Override
    public void powerOff() {

    }

    @Override
    public InfraredThermometerModeAccessor getModeAccessor() {
        return modeAccessor;
    }

    InfraredThermometerModeAccessor modeAccessor = new InfraredThermometerModeAccessor() {
        @Override
        public InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor getBuildModeAccessor() {
            return buildModeAccessor;
        }
    };
    private final InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor buildModeAccessor = new InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor() {
        @Override
        public InfraredThermometerBuildMode getBuildMode() {
            // The build mode is never stored: set is ignored and hasBuildMode is always false.
            return null;
        }

        @Override
        public void setBuildMode(InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {

        }

        @Override
        public boolean hasBuildMode() {
            return false;
        }
    };
}
