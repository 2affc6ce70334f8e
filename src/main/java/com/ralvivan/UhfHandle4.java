/*
 * Runs the UHF reader on ttyHS3. Its power-on sequence matches LfHandle4 in BuildOut, including
 * counted claims on the DC-in and battery pins shared with the FarIr, ID card and LF handles. It
 * tracks a powered flag, claims DeviceRegistry.Uhf with debug logging, and stores mode and model
 * in ModeRegistry.rangeOptions and moduleOptions.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

@SuppressWarnings("Duplicates")
final class UhfHandle4 extends UhfModule {

    private static final String TAG = "HandleOfUhf";


    /**
     * Only the device node is reported here, with no baud rate or port flags.
     */
    @Override
    public String getPath() {
        return TtyPort3.ttyHS3.getPath();

    }


    @Override
    public synchronized void powerOn() {
        PinControl3.senter_vcc_uart_en.forcePowerOn();
        // Driven low, as the LF and FarIr handles do.
        PinControl3.senter_uart_sw.forcePowerOff();
        PinControl3.senter_gpio_3p3_en.forcePowerOn();
        // These claims are counted, so a rail stays up while any other claim on it is still held,
        // whether from another handle here or from another process.
        PinControl3.senter_dc_in_en.powerOnIfNeeded();
        PinControl3.senter_vbatt_en.powerOnIfNeeded();
        // Driven low, where the FarIr handle drives it high.
        PinControl3.senter_gpio_22.forcePowerOff();
        // Set only after every pin call returns, so a failure in a counted pin leaves the flag
        // unchanged.
        powered = true;
    }

    @Override
    public synchronized void powerOff() {
        PinControl3.senter_vcc_uart_en.forcePowerOff();
        PinControl3.senter_gpio_3p3_en.forcePowerOff();
        // Without a matching powerOn these fail PinControl3's localCount > 0 check.
        PinControl3.senter_dc_in_en.powerOffIfNeeded();
        PinControl3.senter_vbatt_en.powerOffIfNeeded();
        // Cleared only after every pin call has returned, so a failing counted release leaves it
        // true.
        powered = false;
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        // isObtainedHere logs its own result, so this check also writes a debug line.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");

        Set<FunctionType> devices = DeviceRegistry.Uhf.obtain();
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", devices);
        return devices;
    }


    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "uhfHandle:relinquish");
        // The first log line comes before the check, so it is written even when the check then
        // fails.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
        DeviceRegistry.Uhf.release();
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere = DeviceRegistry.Uhf.isObtained();
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
        return isObtainedHere;
    }

    @Override
    public UhfConfig getConfig() {
        return holder;
    }

    /**
     * Getters read the two holder fields at call time.
     */
    private final UhfConfig holder = new UhfConfig() {
        @Override
        public UhfModeHolder getModeHolder() {
            return modeHolderField;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return modelHolder;
        }
    };

    /**
     * Every call delegates to ModeRegistry.rangeOptions.
     */
    private final UhfModeHolder modeHolderField = new UhfModeHolder() {
        @Override
        public UhfMode get() {
            return ModeRegistry.rangeOptions.get();
        }

        @Override
        public void set(UhfMode UhfMode) throws IOException {
            ModeRegistry.rangeOptions.set(UhfMode);
        }

        @Override
        public boolean hasId() {
            return ModeRegistry.rangeOptions.hasId();
        }

        @Override
        public Set<UhfMode> getValidValues() {
            return ModeRegistry.rangeOptions.getValidValues();
        }
    };

    /**
     * Every call delegates to ModeRegistry.moduleOptions; there is no clear method.
     */
    private final UhfModelHolder modelHolder = new UhfModelHolder() {
        @Override
        public UhfModel get() {
            return ModeRegistry.moduleOptions.get();
        }

        @Override
        public void set(UhfModel uhfModuleModel) throws IOException {
            ModeRegistry.moduleOptions.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return ModeRegistry.moduleOptions.hasId();
        }

        @Override
        public Set<UhfModel> getValidValues() {
            return ModeRegistry.moduleOptions.getValidValues();
        }
    };

}
