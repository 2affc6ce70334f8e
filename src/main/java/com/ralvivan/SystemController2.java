/*
 * Wires a fixed set of peripheral handles into the platform control API. The barcode handle serves
 * as the device base, and an anonymous registry hands out the UHF, LF, far-IR, fingerprint,
 * printer, RS485 and infrared handles. Each getter returns a final field set at construction.
 * getFunctions turns the power statements that collide with a given function into the set of their
 * function types.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.PrinterModule;
import com.ralvivan.ProductSdk.ModuleRegistry.Rs485Module;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.ModuleRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One handle per module is created with the controller. The registry returns the same instances on
 * every call, so state such as the LF handle's current model persists.
 */
public class SystemController2 extends Msm8916SystemControl {
    private static final String TAG = "SystemCtlMsm8916St908";

    /**
     * getDeviceBase returns this handle, so the barcode handle is also the device base.
     */
    private final BarcodeFunctionHandle barcodeHandle = new BarcodeFunctionHandle();


    /**
     * The UHF, LF, printer, RS485 and infrared handles each route ttyHSL1 through
     * UartPort.setPlace, so powering one on moves the shared UART away from whichever handle set
     * it last.
     */
    private final UhfHandle9 uhfHandle = new UhfHandle9();
    private final LfHandle10 lfHandle = new LfHandle10();
    private final FarIrFunctionHandle farIrHandle = new FarIrFunctionHandle();
    private final FingerPrintFunctionHandle fingerPrintHandle = new FingerPrintFunctionHandle();
    private final PrinterHandle printerHandle = new PrinterHandle();
    private final Rs485Handle rs485Handle = new Rs485Handle();
    private final InfraredThermometerHandle5 infraredHandle = new InfraredThermometerHandle5();

    @Override
    public DeviceBase getDeviceBase() {
        return barcodeHandle;
    }


    @Override
    public ModuleRegistry getModuleRegistry() {
        return peripheralSet;
    }


    /**
     * Each getter reads the outer handle field when it is called, so no getter returns null once
     * construction has finished.
     */
    private final ModuleRegistry peripheralSet = new ModuleRegistry() {

        @Override
        public UhfModule getUhfModule() {
            return uhfHandle;
        }

        @Override
        public LowFreqModule getLowFreqModule() {
            return lfHandle;
        }

        @Override
        public FarIrModule getFarIrModule() {
            return farIrHandle;
        }

        @Override
        public FingerPrintModule getFingerPrintModule() {
            return fingerPrintHandle;
        }

        // 获取串口打印模块
        @Override
        public PrinterModule getPrinterModule() {
            return printerHandle;
        }

        @Override
        public Rs485Module getRs485Module() {
            return rs485Handle;
        }

        @Override
        public InfraredThermometerModule getInfraredThermometerModule() {
            return infraredHandle;
        }
    };

    @Override
    public Set<FunctionType> getFunctions(FunctionType powerType) {
        // Collects the power type of every statement collisionsOf returns. Duplicates collapse, no
        // match gives an empty set, and the result cannot be modified.
        HashSet<FunctionType> ret = new HashSet<FunctionType>();

        // For example, if collisionsOf returns the Uhf and Lf statements, the loop below yields
        // the set {Uhf, Lf}.
        Set<FunctionPowerStatement4> powerStatements = FunctionPowerStatement4.collisionsOf(powerType);

        for (FunctionPowerStatement4 powerStatement : powerStatements)
            ret.add(powerStatement.powerType);
        return Collections.unmodifiableSet(ret);
    }

}
