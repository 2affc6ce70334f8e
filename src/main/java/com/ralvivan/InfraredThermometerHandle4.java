/*
 * Drives an infrared thermometer module. powerOn() sets up the stm8 route and baud pins and then
 * enables stm8_enable, while powerOff() only disables stm8_enable. Ownership calls go to
 * FunctionStatus.InfraredThermometer, with checks that fail on obtaining twice or on releasing a
 * function this process does not hold. The config exposes a build-mode holder backed by the shared
 * INFRARED_MODES table.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle4 extends ProductSdk.ModuleRegistry.InfraredThermometerModule {
    @Override
    public String getPath() {
        // No device path is given, so callers get null here.
        return null;
    }

    /**
     * Route and baud values are written before stm8_enable is switched on, then there is a 100 ms
     * wait.
     */
    @Override
    public void powerOn() {
        PowerCountedPin.stm8_road_select.write("2");
        PowerCountedPin.stm8_baud_value.write("9600");
        PowerCountedPin.stm8_enable.forcePowerOn();
        SystemClock.sleep(100);

    }

    @Override
    public void powerOff() {
        // Only the enable pin is cleared; the route and baud values written by powerOn() are left
        // as they are.
        PowerCountedPin.stm8_enable.forcePowerOff();
    }

    /**
     * InfraredThermometer must be held by this process.
     */
    @Override
    public void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),"InfraredThermometer want to relinquish but not obtained here");
        FunctionStatus.InfraredThermometer.relinquish();
    }

    /**
     * Fails if already held here. An empty result means taken; otherwise the set lists the
     * conflicting types.
     */
    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),"InfraredThermometer want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> ret = FunctionStatus.InfraredThermometer.obtain();

        return ret;
    }

    @Override
    public boolean isObtainedHere() {
        // FunctionStatus fails its check if the local count is outside 0 to 1, so this can throw
        // as well as return.
        return FunctionStatus.InfraredThermometer.isObtainedHere();
    }
    @Override
    public InfraredThermometerConfig getConfig() {
        return infraredDevice;
    }

    /**
     * This refers to infraredModeOps, which is declared later. The anonymous class reads that
     * field only when getBuildModeHolder() runs, and by then construction has set it.
     */
    InfraredThermometerConfig infraredDevice = new InfraredThermometerConfig() {
        @Override
        public InfraredThermometerConfig.InfraredThermometerBuildModeHolder getBuildModeHolder() {
            return infraredModeOps;
        }
    };

    /**
     * Backed by INFRARED_MODES, which lists no valid modes.
     */
    private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder infraredModeOps = new InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {
        @Override
        public InfraredThermometerBuildMode get() {
            return ModelTables.INFRARED_MODES.get();
        }

        @Override
        public void set(InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {
            ModelTables.INFRARED_MODES.set(infraredThermometerBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModelTables.INFRARED_MODES.hasId();
        }
    };
}
