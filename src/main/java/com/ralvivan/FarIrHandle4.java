/*
 * Runs the far-infrared module on ttyHS3 at 1200 baud, with explicit data bits, parity and stop
 * bits. powerOn drives direct pins and takes counted claims on two shared supply pins. powerOff
 * drops the direct supplies and returns those claims. Exclusive use goes through
 * DeviceRegistry.FarIr. The config holds a single build-mode holder backed by
 * ModeRegistry.emptyOptions.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.IOException;
import java.util.Set;

@SuppressWarnings("Duplicates")
final class FarIrHandle4 extends FarIrModule {


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // The fingerprint, HfB and ID card handles share this ttyHS3 node; this one alone sets
        // data bits, parity (Parity.Event) and stop bits explicitly, and alone runs at 1200 rather
        // than 115200 baud.
        return SerialPort.PortConfig.of(TtyPort3.ttyHS3.getPath(),
                1200, 0x00000182,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8,  //数据位
                SerialPortOpener.TermiosConfigurator.Parity.Event,
                SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }


    @Override
    public synchronized void powerOn() {
        PinControl3.senter_vcc_uart_en.forcePowerOn();
        // senter_uart_sw is driven low, as the UHF and LF handles do; the fingerprint and HfB
        // handles drive it high.
        PinControl3.senter_uart_sw.forcePowerOff();

        PinControl3.senter_gpio_3p3_en.forcePowerOn();

        // Counted pins go high only when this is the first claim reported across processes; each
        // claim here must be matched by a powerOffIfNeeded in powerOff.
        PinControl3.senter_dc_in_en.powerOnIfNeeded();
        PinControl3.senter_vbatt_en.powerOnIfNeeded();
        PinControl3.senter_gpio_22.forcePowerOn();

    }

    @Override
    public synchronized void powerOff() {
        // senter_uart_sw and senter_gpio_22 are not touched here and keep the levels powerOn set.
        PinControl3.senter_vcc_uart_en.forcePowerOff();
        PinControl3.senter_gpio_3p3_en.forcePowerOff();
        // The claims are returned; each pin falls only when its count reaches zero. Calling
        // powerOff with no earlier powerOn fails the localCount > 0 check in PinControl3.
        PinControl3.senter_dc_in_en.powerOffIfNeeded();
        PinControl3.senter_vbatt_en.powerOffIfNeeded();


    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return DeviceRegistry.FarIr.obtain();
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        DeviceRegistry.FarIr.release();
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return DeviceRegistry.FarIr.isObtained();
    }


    @Override
    public FarIrConfig getConfig() {
        return configHolder;
    }

    /**
     * A fixed config whose single holder is modeHolder, read at call time.
     */
    private final FarIrConfig configHolder = new FarIrConfig() {
        @Override
        public FarIrBuildModeHolder getBuildModeHolder() {
            return modeHolder;
        }
    };


    /**
     * This holder has get, set and hasId only, all delegating to ModeRegistry.emptyOptions.
     */
    private final FarIrBuildModeHolder modeHolder = new FarIrBuildModeHolder() {
        @Override
        public FarIrBuildMode get() {
            return ModeRegistry.emptyOptions.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode) throws IOException {
            ModeRegistry.emptyOptions.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModeRegistry.emptyOptions.hasId();
        }

    };
}
