package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * UHF reader on the jacket port. Its mode and model are stored in the rfid registry lists.
 */
final class UhfHandle extends DeviceFactory.DeviceHandleSet.UhfModule {

    private static final String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return SerialPortPaths.ttyMSM2_Jecket.getPath();
    }

    @Override
    public synchronized void powerOn() {
        // Switches on all five pins with both select lines high, without the settle wait that
        // SamHandle adds for the same pattern.
        PinController.bb_5v_on.powerOn();
        PinController.gpio_bb2.powerOn();
        PinController.gpio_bb3.powerOn();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();
    }

    @Override
    public synchronized void powerOff() {
        // The 5 V rail goes off first, matching SamHandle.
        PinController.bb_5v_on.powerOff();
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
    }


    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {

        // Obtaining twice is rejected here before the entry is touched.
        Preconditions.checkState(!isObtained(), "uhfHandle want to obtain but had obtained here");
        Set<DeviceFactory.Power> sf = FunctionStatement.Uhf.obtain();
        if (Logger.isEnabled()) Logger.log(TAG, "uhfHandle:obtainOrCollision:", sf);
        return sf;
    }


    @Override
    public synchronized void relinquish() {
        // This logs before the check, so it appears even when relinquish then throws.
        if (Logger.isEnabled()) Logger.log(TAG, "uhfHandle:relinquish");
        Preconditions.checkState(isObtained(), "uhfHandle want to relinquish but not obtained here");
        FunctionStatement.Uhf.release();
        if (Logger.isEnabled()) Logger.log(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtained() {
        // Logs every call, including the ones made from the obtain and relinquish preconditions.
        boolean isObtainedHere = FunctionStatement.Uhf.isHeldHere();
        if (Logger.isEnabled()) Logger.log(TAG, "uhfHandle:isObtainedHere==", (isObtainedHere));
        return isObtainedHere;
    }


    @Override
    public UhfConfig getConfig() {
        return config;
    }

    /**
     * The mode is stored in ModuleRegistry.rfidMounts, and set may throw IOException.
     */
    private final UhfConfig.UhfModeHolder modeHolder = new UhfConfig.UhfModeHolder() {
        @Override
        public UhfConfiguration get() {
            return ModuleRegistry.rfidMounts.get();
        }

        @Override
        public void set(UhfConfiguration uhfConfiguration) throws IOException {
            ModuleRegistry.rfidMounts.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return ModuleRegistry.rfidMounts.hasId();
        }

        @Override
        public Set<UhfConfiguration> getValidValues() {
            return ModuleRegistry.rfidMounts.getValidValues();
        }
    };
    /**
     * The model is stored in ModuleRegistry.rfidModels, separate from the mode list.
     */
    private final UhfConfig.UhfModelHolder modelHolder = new UhfConfig.UhfModelHolder() {
        @Override
        public UhfModel get() {
            return ModuleRegistry.rfidModels.get();
        }

        @Override
        public void set(UhfModel uhfModuleModel) throws IOException {
            ModuleRegistry.rfidModels.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return ModuleRegistry.rfidModels.hasId();
        }

        @Override
        public Set<UhfModel> getValidValues() {
            return ModuleRegistry.rfidModels.getValidValues();
        }
    };
    private final UhfConfig config = new UhfConfig() {
        @Override
        public UhfModeHolder getModeHolder() {
            return modeHolder;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return modelHolder;
        }
    };
}
