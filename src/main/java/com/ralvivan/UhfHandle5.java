/*
 * Powers a UHF reader on its tty by enabling VBUS by hand on USB channel 2, the same channel the
 * fingerprint handle opens, and guards access with the FunctionStatement3.Uhf lock. powerOn opens
 * the channel and sets powered; powerOff calls shutdownIfLast on the channel it opened and clears
 * powered. The config exposes a mode holder forwarding to the instance field bound to
 * ModuleOptions.uhfConfigOption, and a model holder forwarding straight to
 * ModuleOptions.uhfModelOption, so both act on shared options.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle5 extends ProductSdk.ModuleRegistry.UhfModule {
    private static final String TAG = "HandleOfUhf_S917v18";

    UsbChannelHandle2 uhfPower;
    private boolean enabled;


    Configurations.ConfigurationBase<UhfMode> uhfConfigOption;

    public UhfHandle5() {
        // Binds the shared mode option, so all handles see the same stored mode.
        uhfConfigOption = ModuleOptions.uhfConfigOption;
    }


    @Override
    public String getPath() {
        return TtyDevice2.ttyXRM1_Uhf.getPath();
    }

    @Override
    public synchronized void powerOn() {
        uhfPower = UsbChannelHandle2.open(UsbChannelHandle2.Channel.channel2);
        assert uhfPower != null;
        uhfPower.enableVbusManual();

    	powered = true;
    }

    @Override
    public synchronized void powerOff() {
        // uhfPower is assigned only in powerOn, so powerOn must run before powerOff.
        uhfPower.shutdownIfLast();
    	powered = false;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Rejects obtaining twice while the lock is held here; an empty result means success,
        // otherwise it lists the colliding function types.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> conflicts = FunctionStatement3.Uhf.obtain();

        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "uhfHandle:relinquish");
        // The log above runs before this check, so it appears even when relinquish is rejected.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
        FunctionStatement3.Uhf.release();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere = FunctionStatement3.Uhf.isObtainedHere();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
        return isObtainedHere;
    }

    @Override
    public UhfConfig getConfig() {
        return uhfCallback;
    }

    private final UhfConfig uhfCallback = new UhfConfig() {

        @Override
        public UhfConfig.UhfModeHolder getModeHolder() {
            return uhfConfigAccessor;
        }

        @Override
        public UhfConfig.UhfModelHolder getModelHolder() {
            return uhfModelAccessor;
        }
    };


    private final UhfConfig.UhfModeHolder uhfConfigAccessor = new UhfConfig.UhfModeHolder() {
        @Override
        public UhfMode get() {
            return uhfConfigOption.get();
        }

        @Override
        public void set(UhfMode uhfConfiguration) throws IOException {
            uhfConfigOption.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return uhfConfigOption.hasId();
        }

        @Override
        public Set<UhfMode> getValidValues() {
            return uhfConfigOption.getValidValues();
        }
    };

    /**
     * Unlike the mode holder, these methods read the static option directly on each call; set can
     * fail with IOException.
     */
    private final UhfConfig.UhfModelHolder uhfModelAccessor = new UhfConfig.UhfModelHolder() {
        @Override
        public UhfModel get() {
            return ModuleOptions.uhfModelOption.get();
        }

        @Override
        public void set(UhfModel uhfModuleModel) throws IOException {
            ModuleOptions.uhfModelOption.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return ModuleOptions.uhfModelOption.hasId();
        }

        @Override
        public Set<UhfModel> getValidValues() {
            return ModuleOptions.uhfModelOption.getValidValues();
        }
    };
}
