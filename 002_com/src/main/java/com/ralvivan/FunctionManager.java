package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One handle object per function, created with the manager. Each getter returns that same object,
 * so any state a handle keeps is shared by every caller.
 */
public class FunctionManager extends BaseSystemControl {
    private static final String TAG = "SystemCtlSdm450HisenseSt908V20";

    private final BarcodeHandle barcodeAccess = new BarcodeHandle();
    private final D2Handle d2Handle = new D2Handle();
    private final UhfHandle uhfHandle = new UhfHandle();
    private final LfHandle lfHandle = new LfHandle();
    private final FarIrHandle farIrHandle = new FarIrHandle();
    private final FingerPrintHandle fingerPrintHandle = new FingerPrintHandle();
    private final InfraredThermometerHandle infraredThermometerHandle = new InfraredThermometerHandle();
    private final PrinterHandle printerHandle = new PrinterHandle();
    private final Rs485Handle rs485Handle = new Rs485Handle();
    private final RfidHandle rfidHandle =new RfidHandle();
    private final UhfInnerHandle  uhfInnerHandle=new UhfInnerHandle();

    @Override
    public BarcodeHandleBase getBarcodeHandle() {
        return barcodeAccess;
    }

    @Override
    public DeviceHandleSet getFunctionHandles() {
        return functionHandles;
    }

    private final DeviceHandleSet functionHandles = new DeviceHandleSet() {

        @Override
        public UhfModule getUhf() {
            return uhfHandle;
        }

        @Override
        public LfHandleBase getLf() {
            return lfHandle;
        }

        @Override
        public FarIrHandleBase getFarIr() {
            return farIrHandle;
        }

        @Override
        public FingerPrintModule getFingerPrint() {
            return fingerPrintHandle;
        }

        @Override
        public InfraredThermometerModule getInfraredThermometer() {
            return infraredThermometerHandle;
        }

        @Override
        public HfBHandleBase getHfB() {
            return d2Handle;
        }

        @Override
        public LaserRangingModule getLaserRanging() {
            return printerHandle;
        }

        @Override
        public SamHandle getSam() {
            return rs485Handle;
        }

        @Override
        public IdcardHandleBase getIdcard() {
            return rfidHandle;
        }

        @Override
        public LaserIrMeterModule getLaserIrMeter() {
            return uhfInnerHandle;
        }
    };

    /**
     * Collects the power types of the statements that conflict with newFunction. Several
     * statements can share one power type, and the set keeps each type once. The result is
     * read-only.
     */
    @Override
    public Set<PowerType> collectConflicts(PowerType newFunction) {
        HashSet<PowerType> ret = new HashSet<>();
        final Set<FunctionStatement> fss = FunctionStatement.findConflicts(newFunction);
        for (final FunctionStatement f : fss) {
            ret.add(f.getPowerType());
        }

        return Collections.unmodifiableSet(ret);
    }

}
