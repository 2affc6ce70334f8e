package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Every method is a stub: nothing is powered, obtained or stored.
 */
final class InfraredThermometerHandle2 extends ProductSdk.ModuleRegistry.InfraredModule {

    @Override
    public void relinquish() {

    }

    @Override
    public Set<ProductSdk.FunctionType> obtainOrCollision() {
        // Returns null, not an empty set, so callers must check before iterating.
        return null;
    }

    @Override
    public boolean isObtainedHere() {
        // Always false, so any check that requires the slot held here fails.
        return false;
    }

    @Override
    public String getPortPath() {
        // There is no port; callers get null.
        return null;
    }

    @Override
    public void powerOn() {
    }

    @Override
    public void powerOff() {
    }

    @Override
    public ProductSdk.ModuleRegistry.InfraredModule.InfraredThermometerModeAccessor getState() {
        return handleFactory;
    }

    ProductSdk.ModuleRegistry.InfraredModule.InfraredThermometerModeAccessor handleFactory = new ProductSdk.ModuleRegistry.InfraredModule.InfraredThermometerModeAccessor() {
        @Override
        public ProductSdk.ModuleRegistry.InfraredModule.InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor getBuildModeAccessor() {
            return buildModeHolder;
        }
    };

    private final ProductSdk.ModuleRegistry.InfraredModule.InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor buildModeHolder = new ProductSdk.ModuleRegistry.InfraredModule.InfraredThermometerModeAccessor.InfraredThermometerBuildModeAccessor() {
        @Override
        public ProductSdk.ModuleRegistry.InfraredModule.LfSpec get() {
            // get always returns null and isSet false, and set discards its argument.
            return null;
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.InfraredModule.LfSpec infraredThermometerBuildMode) throws IOException {
        }

        @Override
        public boolean isSet() {
            return false;
        }
    };
}
