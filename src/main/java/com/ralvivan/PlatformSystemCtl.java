/*
 * A platform BaseSystemControl that hands out one barcode stub as the device base. Its module
 * registry returns the USB power supply for the fingerprint slot and the UHF handle for the
 * low-frequency slot.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PlatformSystemCtl extends BaseSystemControl {

    /**
     * Created once per instance, so repeated getDeviceBase calls return the same object.
     */
    private final BarcodeHandleStub barcodeHandle = new BarcodeHandleStub();

    @Override
    public ProductSdk.DeviceBase getDeviceBase() {
        return barcodeHandle;
    }

    private static final String platformTag = "SystemCtlMsm8953QingdaoS917V9GMS";

    private final UsbPowerSupply usbPower = new UsbPowerSupply();
	private final UhfHandleV9Gms uhfModule = new UhfHandleV9Gms();


    private final ProductSdk.ModuleRegistry deviceControl = new ProductSdk.ModuleRegistry() {
        @Override
        public ProductSdk.ModuleRegistry.FingerPrintModule getFingerPrintModule() {
            return usbPower;
        }

		@Override
		public ProductSdk.ModuleRegistry.LowFreqModule getLowFreqModule() {
			return uhfModule;
		}
    };

    @Override
    public ProductSdk.ModuleRegistry getModuleRegistry() {
        return deviceControl;
    }


    /**
     * Ignores powerType and always returns an empty, unmodifiable set.
     */
    @Override
    public Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType powerType) {
        Set<ProductSdk.FunctionType> ret = new HashSet<>();

        return Collections.unmodifiableSet(ret);
    }
}
