/*
 * Drives the FarIr module: it gives the serial settings, switches the module's supply pins, and
 * takes or returns the FarIr hold in FunctionPowerStatement3. powerOn and powerOff are meant to be
 * paired, since the acquire calls on the dc-in and battery pins are undone only by the release
 * calls in powerOff. The build mode setting is exposed through a holder that forwards to
 * UsbConstants.emptyType.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle5 extends FarIrModule {


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Uses ttyHSL3 at 1200 baud with 8 data bits, Parity.Event and one stop bit; the Uhf,
        // Idcard and low-frequency handles name the same device.
        return SerialPort.PortConfig.of(TtyPort4.ttyHSL3.getPath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }


    @Override
    public synchronized void powerOn() {
        SenterPin2.senter_gpio_3p3_en.powerOn();
        SenterPin2.senter_dc_in_en.acquire();
        SenterPin2.senter_vbatt_en.acquire();
        // The FarIr power-on drives senter_gpio_22 on, whereas the Uhf, Idcard and external
        // low-frequency power-on paths drive it off.
        SenterPin2.senter_gpio_22.powerOn();
    }

    @Override
    public synchronized void powerOff() {
        SenterPin2.senter_gpio_3p3_en.powerOff();
        SenterPin2.senter_dc_in_en.release();
        SenterPin2.senter_vbatt_en.release();
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "FarIr want to obtain but had obtained here");
        // Returns an empty set on success or if already held here; otherwise the function types
        // whose holds conflict with FarIr.
        return FunctionPowerStatement3.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionPowerStatement3.FarIr.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement3.FarIr.isHeldHere();
    }

    @Override
    public FarIrConfig getConfig() {
        return configHandle;
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------下方为private功能

    private final FarIrConfig configHandle = new FarIrConfig() {

        @Override
        public FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return buildModeHandle;
        }
    };

    private final FarIrConfig.FarIrBuildModeHolder buildModeHandle = new FarIrConfig.FarIrBuildModeHolder() {
        @Override
        public FarIrBuildMode get() {
            return UsbConstants.emptyType.get();
        }

        @Override
        public void set(final FarIrBuildMode farIrBuildMode) throws IOException {
            UsbConstants.emptyType.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return UsbConstants.emptyType.hasId();
        }
    };

}
