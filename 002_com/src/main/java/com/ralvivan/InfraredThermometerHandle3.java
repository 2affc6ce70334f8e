package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Takes no claim: obtain returns null rather than a set, isObtainedHere is always false, and the
 * power and build-mode calls do nothing. Callers must handle the null result.
 */
final class InfraredThermometerHandle3 extends DeviceFactory.DeviceHandleSet.InfraredThermometerModule {

    @Override
    public void relinquish() {
    }

    @Override
    public Set<DeviceFactory.PowerType> obtain() {
        return null;
    }

    @Override
    public boolean isObtainedHere() {
        return false;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void powerOn() {
    }

    @Override
    public void powerOff() {
    }

    @Override
    public InfraredThermometerModeAccessor getModuleAccess() {
        return moduleAccess;
    }

    /**
     * buildModeAccess is declared below but is read only when getBuildModeAccess runs, after
     * construction.
     */
    InfraredThermometerModeAccessor moduleAccess = new InfraredThermometerModeAccessor() {
        @Override
        public InfraredThermometerBuildModeAccessor getBuildModeAccess() {
            return buildModeAccess;
        }
    };

    private final InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor buildModeAccess = new InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor() {
        @Override
        public InfraredThermometerBuildMode getBuildMode() {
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
