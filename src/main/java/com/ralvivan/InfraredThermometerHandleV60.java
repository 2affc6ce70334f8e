/*
 * Infrared thermometer handle that reports nothing and does nothing, apart from a config object
 * whose build mode is always absent.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Inert handle: it is never obtained, has no path, and its power calls do nothing.
 */
final class InfraredThermometerHandleV60 extends ProductSdk.ModuleRegistry.InfraredThermometerModule {
    @Override
    public void relinquish() {

    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        // Returns null rather than an empty set, so callers must null-check it.
        return null;
    }

    @Override
    public boolean isObtainedHere() {
        // Always false, including after obtain, so the handle never counts as held.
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
        // Returns the same modeAccessor on each call, and its only holder is buildModeAccessor.
        return modeAccessor;
    }

    /**
     * The field is neither final nor private, so code in this package can swap the config that
     * getConfig returns.
     */
    InfraredThermometerConfig modeAccessor = new InfraredThermometerConfig() {
        @Override
        public InfraredThermometerBuildModeHolder getBuildModeHolder() {
            return buildModeAccessor;
        }
    };
    /**
     * Declared after modeAccessor, but it is read only inside getBuildModeAccessor, by which time
     * it is set.
     */
    private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder buildModeAccessor = new InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {

        @Override
        public InfraredThermometerBuildMode get() {
            // Always null, matching hasId false, so a caller that tests hasId first never reads
            // this null.
            return null;
        }


        // The value is discarded, so get stays null and hasId stays false.
        @Override
        public void set(InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {
        }

        @Override
        public boolean hasId() {
            return false;
        }

    };

}
