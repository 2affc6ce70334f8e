/*
 * Meets the infrared thermometer module contract without any hardware: getPath and obtain return
 * null, isObtainedHere always returns false, and relinquish, powerOn and powerOff do nothing.
 * getConfig returns a non-null config whose build mode holder gives a null mode, reports no id and
 * ignores set.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle2 extends ProductSdk.ModuleRegistry.InfraredThermometerModule {

    @Override
    public void relinquish() {

    }

    /**
     * Returns null rather than a set, so a caller that iterates over the result gets a
     * NullPointerException.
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
    public ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig getConfig() {
        return handleFactory;
    }

    ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig handleFactory = new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig() {
        @Override
        public ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig.InfraredThermometerBuildModeHolder getBuildModeHolder() {
            return buildModeHolder;
        }
    };

    private final ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig.InfraredThermometerBuildModeHolder buildModeHolder = new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {
        // Returns null even after set, because set stores nothing.
        @Override
        public ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode get() {
            return null;
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {
        }

        @Override
        public boolean hasId() {
            return false;
        }
    };
}
