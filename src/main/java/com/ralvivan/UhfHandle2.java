/*
 * Controls the UHF module on ttyMSM2, requiring ownership of the Uhf power statement for powerOn
 * and powerOff and tracking power with poweredOnHere. Unlike the barcode, far-infrared and laser
 * handles, it also acquires xt_usb_dcdc_2A5_en and sets both bb2 and bb3 high, so each of the four
 * ttyMSM2 handles leaves a different bb2 and bb3 pair. getConfig exposes mode and model holders
 * backed by the static DeviceOptions uhfBuildModeChoices and uhfModelChoices. isObtainedHere logs
 * its result on every call when debug logging is on.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle2 extends ProductSdk.ModuleRegistry.UhfModule {

    private static final String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return TtyPort2.ttyMSM2_Jecket.getPath();
    }

    private boolean poweredOnHere = false;


    /**
     * The poweredOnHere precondition keeps acquire and release balanced: each powerOn adds one
     * hold to each of the three counted pins, and only a matching powerOff removes them. Unlike
     * the other powered handles, there is no pause after the pins are set.
     */
    @Override
    public synchronized void powerOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhf want to powerOn but not obtained here");
        CommandTransceiver.Preconditions.checkState(!poweredOnHere, "uhf want to powerOn but had poweredOnHere");
        PinControl.xt_usb_dcdc_2A5_en.acquirePower();
        PinControl.xt_ldo_bb_en.acquirePower();
        PinControl.xt_gpio_bb2.powerOn();
        PinControl.xt_gpio_bb3.powerOn();
        PinControl.xt_switch_vbat_1A5_en.acquirePower();
        poweredOnHere = true;
    }

    /**
     * The release order differs from the acquire order: the two switch pins are released first,
     * the direct pins are driven low, and xt_ldo_bb_en is released last. Because bb2 and bb3 are
     * direct pins, driving them low here also changes them for any other ttyMSM2 handle that set
     * them.
     */
    @Override
    public synchronized void powerOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhf want to powerOff but not obtained here");
        CommandTransceiver.Preconditions.checkState(poweredOnHere, "uhf want to powerOff but not poweredOnHere");

        PinControl.xt_usb_dcdc_2A5_en.releasePower();
        PinControl.xt_switch_vbat_1A5_en.releasePower();
        PinControl.xt_gpio_bb2.powerOff();
        PinControl.xt_gpio_bb3.powerOff();
        PinControl.xt_ldo_bb_en.releasePower();
        poweredOnHere = false;
    }

    /**
     * Reports poweredOnHere, which only powerOn and powerOff change, under the instance lock.
     */
    @Override
    public synchronized boolean isPowered() {
        return poweredOnHere;
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement.Uhf.obtain();
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }

    /**
     * The first debug line is logged before the ownership check, so it appears even when
     * relinquish then fails.
     */
    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "uhfHandle:relinquish");
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
        FunctionPowerStatement.Uhf.release();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere = FunctionPowerStatement.Uhf.isLockedHere();

        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "uhfHandle:isObtainedHere==",
                    isObtainedHere);
        return isObtainedHere;
    }

    @Override
    public ProductSdk.ModuleRegistry.UhfModule.UhfConfig getConfig() {
        return handleInfo;
    }

    private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig handleInfo = new ProductSdk.ModuleRegistry.UhfModule.UhfConfig() {
        @Override
        public UhfModeHolder getModeHolder() {
            return buildModeHandle;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return moduleHandle;
        }
    };
    /**
     * Each holder method forwards to DeviceOptions.uhfBuildModeChoices, and set can throw
     * IOException from that configuration.
     */
    private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder buildModeHandle = new ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder() {
        @Override
        public ProductSdk.ModuleRegistry.UhfModule.UhfMode get() {
            return DeviceOptions.uhfBuildModeChoices.get();
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.UhfModule.UhfMode uhfConfiguration) throws IOException {
            DeviceOptions.uhfBuildModeChoices.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return DeviceOptions.uhfBuildModeChoices.hasId();
        }

        @Override
        public Set<ProductSdk.ModuleRegistry.UhfModule.UhfMode> getValidValues() {
            return DeviceOptions.uhfBuildModeChoices.getValidValues();
        }
    };
    /**
     * Same forwarding for the model, against DeviceOptions.uhfModelChoices.
     */
    private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModelHolder moduleHandle = new ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModelHolder() {
        @Override
        public ProductSdk.ModuleRegistry.UhfModule.UhfModel get() {
            return DeviceOptions.uhfModelChoices.get();
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.UhfModule.UhfModel uhfModuleModel) throws IOException {
            DeviceOptions.uhfModelChoices.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return DeviceOptions.uhfModelChoices.hasId();
        }

        @Override
        public Set<ProductSdk.ModuleRegistry.UhfModule.UhfModel> getValidValues() {
            return DeviceOptions.uhfModelChoices.getValidValues();
        }
    };

}
