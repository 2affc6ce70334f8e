/*
 * Wires this board's hardware handles into the system control. Each control object creates one
 * barcode, fingerprint, low-frequency and UHF handle. The barcode handle is returned as the device
 * base, and an anonymous ModuleRegistry returns the other three. getFunctions gives an empty
 * read-only set for any power type.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Sm6225SystemControl extends BaseSystemControl {

    private static final String TAG = "SystemCtlSM6225QingdaoS917V18GMS";


    private final BarcodeScannerHandle barcodeHandle = new BarcodeScannerHandle();
    private final LdoFbHandle ldoFbHandle = new LdoFbHandle();
    private final LfHandle lfHandle = new LfHandle();
    private final UhfHandle uhfHandle = new UhfHandle();

    @Override
    public DeviceBase getDeviceBase() {
        return this.barcodeHandle;
    }

    @Override
    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    /**
     * Declared after the handle fields, but its methods read them only when called, so the order
     * of the fields does not matter.
     */
    private final ModuleRegistry moduleRegistry = new ModuleRegistry() {
        @Override
        public FingerPrintModule getFingerPrintModule() {
            return Sm6225SystemControl.this.ldoFbHandle;
        }

        @Override
        public LowFreqModule getLowFreqModule() {
            return Sm6225SystemControl.this.lfHandle;
        }

        @Override
        public UhfModule getUhfModule() {
            return Sm6225SystemControl.this.uhfHandle;
        }
    };

    @Override
    public Set<FunctionType> getFunctions(FunctionType powerType) {
        HashSet<FunctionType> ret = new HashSet<FunctionType>();
        return Collections.unmodifiableSet(ret);
    }
}
