/*
 * Meets the InfraredThermometer module contract without touching hardware. Power calls and
 * relinquish do nothing, getPath and obtain return null, and isObtainedHere is always false. Its
 * config returns a build-mode holder whose get yields null, whose hasId is false and whose set
 * ignores its argument.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle3 extends ProductSdk.ModuleRegistry.InfraredThermometerModule {

    @Override
    public void relinquish() {
    }

    /**
     * Returns null rather than a set, so a caller that treats an empty set as success has to check
     * for null first.
     */
    @Override
    public Set<ProductSdk.FunctionType> obtain() {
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
    public InfraredThermometerConfig getConfig() {
        return moduleAccess;
    }

    InfraredThermometerConfig moduleAccess = new InfraredThermometerConfig() {
        @Override
        public InfraredThermometerBuildModeHolder getBuildModeHolder() {
            return buildModeAccess;
        }
    };

    private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder buildModeAccess = new InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {
        @Override
        public InfraredThermometerBuildMode get() {
            return null;
        }

        @Override
        public void set(InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {

        }

        @Override
        public boolean hasId() {
            return false;
        }
    };
}
