/*
 * Stub infrared thermometer handle: its power calls do nothing, getPath returns null, and the
 * build-mode holder reports no mode and ignores writes. It never touches
 * FunctionStatement.InfraredThermometer, so isObtainedHere is always false and obtain returns null
 * instead of a set.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle extends ProductSdk.ModuleRegistry.InfraredThermometerModule {
    @Override
    public void relinquish() {

    }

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
        return modeAccessor;
    }

    /**
     * The anonymous config reads buildModeAccessor only when getBuildModeHolder is called, so the
     * field declared after it is already set by then.
     */
    InfraredThermometerConfig modeAccessor = new InfraredThermometerConfig() {
        @Override
        public InfraredThermometerConfig.InfraredThermometerBuildModeHolder getBuildModeHolder() {
            return buildModeAccessor;
        }
    };
    private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder buildModeAccessor = new InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {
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
