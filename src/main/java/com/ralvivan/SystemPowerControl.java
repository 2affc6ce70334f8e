/*
 * Switches power for five board peripherals (barcode, UHF, low-frequency reader, far IR and
 * fingerprint) by writing sysfs switch files, and tracks which of them this process holds through
 * named per-function locks. Callers reach each peripheral through barcodeHandle or through the
 * four drivers returned by handles. A function is claimed with getFunctions and dropped with
 * release; open and close only switch pins and do not check the claim. getFunctions returns the
 * functions that block the claim, or an empty set, using a symmetric conflict table built once in
 * ConflictPolicy. Several pins and serial ports are shared, so the power-off paths check whether a
 * partner function is still held before clearing a shared pin, and every flag check runs under the
 * shared powerLock.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ConnectorDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver.TransceiverHandle;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver.TransceiverModel;
import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver.ScannerHandle;
import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver.SerialConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver.SerialHandle;
import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.BarcodeControl.ProductSupport.SupportFlag;
import com.ralvivan.SystemControlBase.Switchable;
import com.ralvivan.SystemControlBase.Switchable.FileSwitch;
import com.ralvivan.Configurations.ConfigurationBase;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Product-specific power control; every handle below keeps its state in static enums (SysfsPin,
 * PowerFunction, BuildModes), so separate instances of this class act on the same pins and flags.
 */
public class SystemPowerControl extends SystemCtlMsm8916 {
    private static final String logTag = "SystemCtlMsm8916St917";
    /**
     * A single cross-function lock that every PowerFunction query and update acquires, and that
     * farIrHandle.close also takes so its check of the barcode flag and its pin writes happen
     * under the same lock as the flag checks.
     */
    private static final ReentrantFileLock powerLock = new ReentrantFileLock("FunctionPowerStatementFlag");

    SystemPowerControl() {
    }

    /**
     * Converts the conflicting PowerFunction entries for powerType into their FunctionType values
     * and returns them read-only; an empty set means nothing blocks powerType. A FunctionType
     * outside the five mapped ones makes fromPowerType throw IllegalArgumentException.
     */
    @Override
    public Set<FunctionType> getFunctionDevices(FunctionType powerType) {
        HashSet<FunctionType> ret = new HashSet<FunctionType>();
        Set<PowerFunction> fss = PowerFunction.conflictsOf(powerType);
        for (PowerFunction fps : fss) {
            ret.add(fps.powerType);
        }
        return Collections.unmodifiableSet(ret);
    }

    /**
     * Returns the shared barcode handle built below; each call returns the same instance.
     */
    @Override
    public BarcodeControl.ProductSupport getPowerManager() {
        return barcodeHandle;
    }

    /**
     * class file or interface file is initialized only when it be used once! .e.g.the first time
     * access a static field,the first time invoke a static method,the first time new a
     * instance,etc
     *
     */
    private BarcodeControl.ProductSupport barcodeHandle = new BarcodeControl.ProductSupport() {
        @Override
        public String getName() {
            // The barcode function always uses ttysWK0, which no other function in this class
            // opens.
            return SerialDevice.ttysWK0_BarcodeOnly.getPath();
        }

        @Override
        public int getId() {
            return 9600;
        }

        @Override
        public void open() {
            // Barcode power and far-IR power both raise XT_SCAN_EN, so close below and
            // farIrHandle.close each leave it on while the other function is held.
            SysfsPin.XT_SCAN_EN.setEnabled(true);
        }

        @Override
        public void close() {
            // Skips the power-off when the FarIr flag reports isObtainedHere, because
            // farIrHandle.open also drives XT_SCAN_EN and clearing it here would cut the far-IR
            // device.
            if (PowerFunction.FarIr.isObtainedHere())
                return;
            SysfsPin.XT_SCAN_EN.setEnabled(false);
        }

        @Override
        public void start() {
            // start writes false to XT_UART1_START and stop writes true, so the pin levels are the
            // inverse of the method names.
            SysfsPin.XT_UART1_START.setEnabled(false);
        }

        @Override
        public void stop() {
            SysfsPin.XT_UART1_START.setEnabled(true);
        }

        @Override
        public Set<FunctionType> getFunctions() {
            // Tries to take the Barcode flag; an empty result means no conflict was found, and a
            // non-empty one lists the functions held elsewhere that block it.
            return PowerFunction.Barcode.obtain();
        }

        @Override
        public boolean isAvailable() {
            // Reports whether this process holds the Barcode flag, via isLocked rather than
            // isObtainedHere.
            return PowerFunction.Barcode.isLocked();
        }

        @Override
        public void release() {
            // Only unlocks when the flag is held here, so a second release or a release without a
            // claim does nothing.
            if (PowerFunction.Barcode.isLocked())
                PowerFunction.Barcode.release();
        }

        @Override
        public BarcodeControl.ProductSupport.SupportHandle getHandle() {
            return supportHandle;
        }

        BarcodeControl.ProductSupport.SupportHandle supportHandle = new BarcodeControl.ProductSupport.SupportHandle() {

            @Override
            public SupportFlag getFlag() {
                // The support flag is read from and written to the barcodeBuildMode entry in
                // BuildModes, shared by every instance of this class.
                return BuildModes.barcodeBuildMode.get();
            }

            @Override
            public void setFlag(SupportFlag barcodeModel) throws IOException {
                BuildModes.barcodeBuildMode.set(barcodeModel);
            }

            @Override
            public boolean isEnabled() {
                // hasId is asked of the barcodeBuildMode entry; the entry is created with Integer
                // 1 as its first argument.
                return BuildModes.barcodeBuildMode.hasId();
            }

            @Override
            public void release() {
                BuildModes.barcodeBuildMode.clear();
            }
        };
    };

    @Override
    public DeviceDriver getSubDriver() {
        return handles;
    }

    /**
     * Fields initialise in declaration order, so uhfHandle, lfHandle, farIrHandle and
     * fingerPrintHandle are still null while this object is built; that is harmless only because
     * each getter reads its field when called, not at construction.
     */
    private final DeviceDriver handles = new DeviceDriver() {

        @Override
        public ScannerDriver getScanner() {
            return uhfHandle;
        }

        @Override
        public ReaderDriver getReader() {
            return lfHandle;
        }

        @Override
        public SerialDriver getSerial() {
            return farIrHandle;
        }

        @Override
        public ConnectorDriver getConnector() {
            return fingerPrintHandle;
        }

    };

    private final ScannerDriver uhfHandle = new ScannerDriver() {

        @Override
        public String getName() {
            // The build mode is read through the BarcodeControl singleton's scanner handle rather
            // than this driver's own scannerHandle field. DefaultAsBuildOut puts UHF on ttysWK2,
            // which LF build-out and far IR also use; BuildIn puts it on ttysWK1, the fingerprint
            // port.
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    return SerialDevice.ttysWK2_Uhf_FarIr.getPath();
                case BuildIn:
                    return SerialDevice.ttysWK1_FingerPrintOnly.getPath();
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        @Override
        public synchronized void open() {
            // Each mode powers a different set of pins, and close must switch off exactly the pins
            // for the mode read here, so changing the mode between open and close leaves the first
            // set on.
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    SysfsPin.XT_DC_IN_EN.setEnabled(true);
                    SysfsPin.XT_VBAT_OUT_EN.setEnabled(true);
                    // XT_GPIO_112 is driven false here and true by farIrHandle.open, so the two
                    // functions leave that pin in opposite states.
                    SysfsPin.XT_GPIO_112.setEnabled(false);
                    if (DebugLog.isEnabled())
                        DebugLog.debug(logTag, "uhfHandle:powerOn");
                    break;
                case BuildIn:
                    // In BuildIn mode this shares ttysWK1 and XT_VCC_3V3_EN with the fingerprint
                    // connector. Powering either one off leaves the rail on while the other is held.
                    SysfsPin.XT_VCC_3V3_EN.setEnabled(true);
                    break;
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        @Override
        public synchronized void close() {
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    // LF model D under BuildOut also draws from XT_DC_IN_EN.
                    if (!PowerFunction.Lf.isObtainedHere() || BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig() != TransceiverConfig.BuildOut)
                        SysfsPin.XT_DC_IN_EN.setEnabled(false);
                    // SysfsPin.setEnabled drops every false write to XT_VBAT_OUT_EN, so this call
                    // has no effect and the battery output stays on after UHF closes.
                    SysfsPin.XT_VBAT_OUT_EN.setEnabled(false);
                    if (DebugLog.isEnabled())
                        DebugLog.debug(logTag, "uhfHandle:powerOff");
                    break;
                case BuildIn:
                    // Example: UHF in BuildIn with the FingerPrint flag reporting isObtainedHere
                    // gives a false condition, and XT_VCC_3V3_EN stays on for the fingerprint
                    // reader.
                    if (!PowerFunction.FingerPrint.isObtainedHere())
                        SysfsPin.XT_VCC_3V3_EN.setEnabled(false);
                    break;
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        @Override
        public synchronized Set<FunctionType> getFunctions() {
            // Tries to take the Uhf flag; a non-empty result lists the blockers, which per the
            // conflict table can only be FarIr, or Uhf itself held by another holder.
            Set<FunctionType> sf = PowerFunction.Uhf.obtain();
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "uhfHandle:obtainOrCollision:", sf);
            return sf;
        }

        @Override
        public synchronized void release() {
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "uhfHandle:relinquish");
            // Unlocks only when isLocked says this process holds the flag; otherwise the call only
            // logs.
            if (PowerFunction.Uhf.isLocked()) {
                PowerFunction.Uhf.release();
                if (DebugLog.isEnabled())
                    DebugLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
            } else if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==false,do nothing");
        }

        @Override
        public synchronized boolean isAvailable() {
            // Answers through isLocked; the power-off guards elsewhere use isObtainedHere, and the
            // two consult different methods of the lock.
            boolean isObtainedHere = PowerFunction.Uhf.isLocked();
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
            return isObtainedHere;
        }

        @Override
        public ScannerHandle getHandle() {
            return scannerHandle;
        }

        private final ScannerHandle scannerHandle = new ScannerHandle() {

            @Override
            public ScannerConfig getConfig() {
                // The UHF build mode lives in the uhfBuildMode entry of BuildModes; getName, open
                // and close all branch on it through BarcodeControl.
                return BuildModes.uhfBuildMode.get();
            }

            @Override
            public void setConfig(ScannerConfig uhfConfiguration) throws IOException {
                BuildModes.uhfBuildMode.set(uhfConfiguration);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.uhfBuildMode.hasId();
            }
        };

    };

    private final ReaderDriver lfHandle = new ReaderDriver() {
        // Remembers the model whose power was switched on by setModel, so reset knows which pins
        // to clear; null means nothing is powered by this driver.
        private TransceiverModel currentModel;

        @Override
        public String getName() {
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            // DefaultAsBuildIn uses the dedicated ttysWK3; BuildOut uses ttysWK2, shared with UHF
            // build-out and far IR. Any other value throws UnsupportedOperationException.
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    return SerialDevice.ttysWK3_LfOnly.getPath();
                case BuildOut:
                    return SerialDevice.ttysWK2_Uhf_FarIr.getPath();
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public synchronized void setModel(TransceiverModel transceiverModel) {
            if (transceiverModel == null)
                throw new IllegalArgumentException();

            // A model that is already powered is reset first, so its pins are cleared before the
            // new model's pins are set.
            if (currentModel != null)
                reset();
            // currentModel is stored before the configuration switch, so if that switch throws,
            // reset will later act on this model.
            currentModel = transceiverModel;
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            // DefaultAsBuildIn powers XT_LF_EN for every model. BuildOut picks the rail by model:
            // A, B, B2 and C use XT_VBAT_OUT_EN, and D uses XT_DC_IN_EN.
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    SysfsPin.XT_LF_EN.setEnabled(true);
                    break;
                case BuildOut:
                    switch (transceiverModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                        case TransceiverModelC:
                            SysfsPin.XT_VBAT_OUT_EN.setEnabled(true);
                            break;
                        case TransceiverModelD:
                            SysfsPin.XT_DC_IN_EN.setEnabled(true);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("unknown lf configuration");
            }
        }

        @Override
        public synchronized void reset() {
            // Without a model set by setModel there is nothing to power down, so the call returns
            // without touching any pin.
            if (currentModel == null)
                return;

            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    // In DefaultAsBuildIn, models A, B, B2 and D clear XT_LF_EN, while model C
                    // leaves it on.
                    switch (currentModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                            SysfsPin.XT_LF_EN.setEnabled(false);
                            break;
                        case TransceiverModelC:
                            break;
                        case TransceiverModelD:
                            SysfsPin.XT_LF_EN.setEnabled(false);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                case BuildOut:
                    // Models A to C under BuildOut were powered from XT_VBAT_OUT_EN, which
                    // SysfsPin never switches off, so there is nothing to write for them.
                    switch (currentModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                        case TransceiverModelC:
                            break;
                        case TransceiverModelD:
                            // UHF in DefaultAsBuildOut mode also draws from XT_DC_IN_EN.
                            if (!PowerFunction.Uhf.isObtainedHere() || BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig() != ScannerConfig.DefaultAsBuildOut)
                                SysfsPin.XT_DC_IN_EN.setEnabled(false);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("unknown lf configuration");
            }

            // Cleared only after the pin writes succeed; an exception above leaves the model set,
            // so a later reset runs again for it.
            currentModel = null;
        }

        @Override
        public synchronized Set<FunctionType> getFunctions() {
            // Tries to take the Lf flag; per the conflict table only Lf itself held by another
            // holder can block it.
            Set<FunctionType> sf = PowerFunction.Lf.obtain();
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "lfHandle:obtainOrCollision:", sf);
            return sf;
        }

        @Override
        public synchronized void release() {
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "lfHandle:relinquish");
            // Unlocks only when this process holds the Lf flag, so releasing twice is a no-op.
            if (PowerFunction.Lf.isLocked()) {
                PowerFunction.Lf.release();
                if (DebugLog.isEnabled())
                    DebugLog.debug(logTag, "lfHandle:relinquish:isObtainedHere==true,relinquish");
            } else if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "lfHandle:relinquish:isObtainedHere==false,do nothing");
        }

        @Override
        public synchronized boolean isAvailable() {
            // Answers with isLocked, not isObtainedHere, the check that uhfHandle.close uses for
            // Lf.
            boolean isObtainedHere = PowerFunction.Lf.isLocked();
            if (DebugLog.isEnabled())
                DebugLog.debug(logTag, "lfHandle:isObtainedHere==", isObtainedHere);
            return isObtainedHere;
        }

        @Override
        public TransceiverHandle getHandle() {
            return transceiverHandle;
        }

        private final TransceiverHandle transceiverHandle = new TransceiverHandle() {

            @Override
            public TransceiverConfig getConfig() {
                // The reader build mode lives in the lfBuildMode entry; getName, setModel and
                // reset read it through BarcodeControl rather than through this handle directly.
                return BuildModes.lfBuildMode.get();
            }

            @Override
            public void setConfig(TransceiverConfig lfBuildMode) throws IOException {
                BuildModes.lfBuildMode.set(lfBuildMode);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.lfBuildMode.hasId();
            }
        };
    };

    private final SerialDriver farIrHandle = new SerialDriver() {

        @Override
        public SerialPort.PortConfig getAttributes() {
            // Far IR always uses ttysWK2, the port UHF and LF also use in their build-out modes.
            // The 0602 argument is a Java octal literal, decimal 386, not six hundred and two.
            return SerialPort.PortConfig.of(SerialDevice.ttysWK2_Uhf_FarIr.getPath(), 1200,
                    0602,
                    TermiosConfigurator.DataBits.CSize8,
                    TermiosConfigurator.Parity.Event,
                    TermiosConfigurator.StopBits.StopBits1);
        }

        @Override
        public synchronized void open() {
            // Raises all three pins that far IR needs; XT_SCAN_EN is shared with barcode and
            // XT_VBAT_OUT_EN with UHF and LF.
            SysfsPin.XT_SCAN_EN.setEnabled(true);
            SysfsPin.XT_VBAT_OUT_EN.setEnabled(true);
            SysfsPin.XT_GPIO_112.setEnabled(true);
        }

        @Override
        public synchronized void close() {
            // Holding powerLock makes the Barcode flag check and the pin writes one step with
            // respect to every other powerLock holder.
            powerLock.acquire();
            try {
                // XT_SCAN_EN is left on while the Barcode flag reports isObtainedHere, mirroring
                // the check in barcodeHandle.close.
                if (!PowerFunction.Barcode.isObtainedHere())
                    SysfsPin.XT_SCAN_EN.setEnabled(false);
                // XT_VBAT_OUT_EN is not written here; it could not be switched off through
                // SysfsPin in any case.
                SysfsPin.XT_GPIO_112.setEnabled(false);
            } finally {
                powerLock.release();
            }
        }

        @Override
        public synchronized Set<FunctionType> getFunctions() {
            // Tries to take the FarIr flag; per the conflict table it can be blocked by Uhf or by
            // FarIr held by another holder.
            return PowerFunction.FarIr.obtain();
        }

        @Override
        public synchronized void release() {
            // Unlocks only when this process holds the FarIr flag.
            if (PowerFunction.FarIr.isLocked())
                PowerFunction.FarIr.release();
        }

        @Override
        public synchronized boolean isAvailable() {
            return PowerFunction.FarIr.isLocked();
        }

        @Override
        public SerialHandle getHandle() {
            return serialHandle;
        }

        private final SerialHandle serialHandle = new SerialHandle() {

            @Override
            public SerialConfig getConfig() {
                // The far-IR build mode lives in farIrBuildMode, created with a null first
                // argument and an empty value array, unlike the other three entries.
                return BuildModes.farIrBuildMode.get();
            }

            @Override
            public void setConfig(SerialConfig farIrBuildMode) throws IOException {
                BuildModes.farIrBuildMode.set(farIrBuildMode);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.farIrBuildMode.hasId();
            }
        };
    };

    private final ConnectorDriver fingerPrintHandle = new ConnectorDriver() {

        @Override
        public SerialPort.PortConfig getAttributes() {
            // Fingerprint uses ttysWK1 with the same octal 0602 argument as far IR but no
            // data-bit, parity or stop-bit settings.
            return SerialPort.PortConfig.of(SerialDevice.ttysWK1_FingerPrintOnly.getPath(), 115200, 0602);
        }

        @Override
        public synchronized void open() {
            // XT_VCC_3V3_EN is also raised by uhfHandle.open in BuildIn mode, so either function
            // can leave it on for the other.
            SysfsPin.XT_VCC_3V3_EN.setEnabled(true);
        }

        @Override
        public synchronized void close() {
            // UHF in BuildIn mode also draws from XT_VCC_3V3_EN.
            if (!PowerFunction.Uhf.isObtainedHere() || BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig() != ScannerConfig.BuildIn)
                SysfsPin.XT_VCC_3V3_EN.setEnabled(false);
        }

        @Override
        public synchronized Set<FunctionType> getFunctions() {
            // Tries to take the FingerPrint flag; per the conflict table only FingerPrint held by
            // another holder can block it.
            return PowerFunction.FingerPrint.obtain();
        }

        @Override
        public synchronized void release() {
            // Unlocks only when this process holds the flag.
            if (PowerFunction.FingerPrint.isLocked())
                PowerFunction.FingerPrint.release();
        }

        @Override
        public synchronized boolean isAvailable() {
            return PowerFunction.FingerPrint.isLocked();
        }
    };

    // ***********************************************enum
    // definitions************************************************//
    public enum SysfsPin implements Switchable {

        /**
         * Every pin sits under the same sysfs directory and differs only by attribute file name;
         * each constant builds its FileSwitch once, when the enum is initialised.
         */
        XT_DC_IN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dc_in_en"),

        XT_GPIO_112("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_112"),

        XT_GPIO_114("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_114"),

        XT_GPIO_118("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_118"),

        XT_GPIO_119("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_119"),

        XT_GPIO_49("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_49"),

        XT_LF_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lf_en"),

        XT_UART1_START("/sys/devices/soc.0/xt_dev.68/", "xt_uart1_start"), XT_VBAT_OUT_EN(
                "/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en"),

        XT_VCC_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vcc_3v3_en"),

        XT_SCAN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_scan_en"),

        ;

        private final FileSwitch pin;

        private SysfsPin(String path, String childPath) {
            pin = FileSwitch.create(path, childPath);
        }

        @Override
        public synchronized String getPath() {
            return pin.getPath();
        }

        @Override
        public synchronized void setEnabled(boolean enable) {
            // Because false writes to XT_VBAT_OUT_EN return here, no code in this class ever
            // switches that rail off once any function has raised it.
            if (this == XT_VBAT_OUT_EN && (!enable)) {
                return;//如果是对XT_VBAT_OUT_EN操作，当且仅当enable为true时才可以操作
            }
            // The log line is built only when debug logging is on, so the string concatenation
            // costs nothing otherwise.
            if (DebugLog.isEnabled())
                DebugLog.info(logTag, "" + getPath() + " enabled:" + enable);
            pin.setEnabled(enable);
        }

        @Override
        public Boolean readState() {
            // Returns null for every pin, so a caller of readState gets no state back and must not
            // unbox it to boolean.
            return null;
        }
    }

    private enum SerialDevice {
        /**
         * ttysWK0, ttysWK1 and ttysWK3 each serve one function, while ttysWK2 is shared by UHF
         * build-out, LF build-out and far IR.
         */
        ttysWK0_BarcodeOnly("/dev/ttysWK0"), ttysWK1_FingerPrintOnly("/dev/ttysWK1"),

        ttysWK2_Uhf_FarIr("/dev/ttysWK2"),

        ttysWK3_LfOnly("/dev/ttysWK3");

        private final String path;

        private SerialDevice(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    private enum PowerFunction {
        /**
         * Each constant pairs a FunctionType with its own SingleInstanceLock, named by joining
         * "FunctionPowerStatementFlag." with the key string given here, e.g.
         * "FunctionPowerStatementFlag.Barcode".
         */
        Barcode(FunctionType.Barcode, "Barcode"), FingerPrint(FunctionType.FingerPrint, "Pon"), Lf(FunctionType.Lf,
                "CableTester"), Uhf(FunctionType.Uhf, "RedLight"), FarIr(FunctionType.FarIr, "Lookfor"),// FarIr->Lookfor

        ;

        private final FunctionType powerType;

        /**
         * The per-function lock whose held state decides whether this process owns the function;
         * every query on it below runs under powerLock.
         */
        private final SingleInstanceLock flag;

        private PowerFunction(FunctionType powerType, String remoteStatementKey) {
            this.powerType = powerType;
            flag = new SingleInstanceLock("FunctionPowerStatementFlag." + remoteStatementKey);
        }

        /**
         * Returns the functions that are held elsewhere and cannot run in parallel with the given
         * one.
         */
        public static synchronized Set<PowerFunction> conflictsOf(FunctionType newFunction) {
            // Static synchronized on the PowerFunction class, so concurrent callers of conflictsOf
            // are serialised even before powerLock is taken.
            return findConflicts(fromPowerType(newFunction));
        }

        public static Set<PowerFunction> findConflicts(
                PowerFunction newFunctionPowerStatement) {
            // A function this process already holds reports no conflicts at all, so re-claiming it
            // never collides with itself.
            if (newFunctionPowerStatement.isLocked()) {// 本线程已占用
                return Collections.unmodifiableSet(new HashSet<PowerFunction>());
            }

            HashSet<PowerFunction> 当前冲突的功能集合 = new HashSet<PowerFunction>();
            try {
                // When called from obtain, powerLock is already held, so this nested acquire
                // relies on powerLock being reentrant for the same holder.
                powerLock.acquire();
                HashMap<PowerFunction, Boolean> parallellMapForParameterFunctionStatement = new HashMap<PowerFunction, Boolean>();
                // The row is copied into a local map, so the loop never iterates over the shared
                // unmodifiable row itself.
                parallellMapForParameterFunctionStatement.putAll(ConflictPolicy.getConflictTable()
                        .get(newFunctionPowerStatement));
                for (PowerFunction functionPowerStatement : parallellMapForParameterFunctionStatement.keySet()) {
                    if (parallellMapForParameterFunctionStatement.get(functionPowerStatement) != null) {
                        // Only pairs marked false (not parallel) are candidates, and each is
                        // reported only if isRelocked says another holder has it. Example for Uhf:
                        // its false entries are FarIr and Uhf itself, so the result is {FarIr}
                        // when far IR is held elsewhere.
                        if (!parallellMapForParameterFunctionStatement.get(functionPowerStatement)) {
                            if (functionPowerStatement.isRelocked())// 非本线程已占用
                                当前冲突的功能集合.add(functionPowerStatement);
                        }
                    }
                }
            } finally {
                powerLock.release();
            }
            return Collections.unmodifiableSet(当前冲突的功能集合);
        }

        public static PowerFunction fromPowerType(FunctionType function) {
            // Maps each of the five FunctionType values to the same-named constant; any other
            // value throws IllegalArgumentException.
            switch (function) {
                case Barcode:
                    return PowerFunction.Barcode;
                case FarIr:
                    return FarIr;
                case FingerPrint:
                    return FingerPrint;
                case Lf:
                    return Lf;
                case Uhf:
                    return Uhf;
                default:
                    throw new IllegalArgumentException();
            }
        }

        public Set<FunctionType> obtain() {
            try {
                powerLock.acquire();
                // Already holding the flag returns an empty, modifiable set, the same as a
                // successful claim, so an empty result alone does not tell the caller which case
                // happened.
                if (flag.isHeldByUs()) {
                    if (DebugLog.isEnabled())
                        DebugLog.error(logTag, "obtain:", powerType.name(), " is locked here");
                    return new HashSet<FunctionType>();
                }

                Set<PowerFunction> fpss = findConflicts(this);
                // Any conflict aborts the claim without touching the flag and returns the
                // conflicting functions as FunctionType values in a read-only set.
                if (fpss.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (PowerFunction fps : fpss) {
                        sb.append(" " + fps.name());
                    }
                    if (DebugLog.isEnabled())
                        DebugLog.error(logTag, "obtain:" + powerType.name() + " failed with collision :"
                                + sb.toString());
                    HashSet<FunctionType> retRaw = new HashSet<FunctionType>();
                    for (PowerFunction fs : fpss) {
                        retRaw.add(fs.powerType);
                    }
                    return Collections.unmodifiableSet(retRaw);
                } else {
                    if (DebugLog.isEnabled())
                        DebugLog.info(logTag, "obtain:", powerType.name(), " is not locked here");
                    // tryLock is attempted only after the conflict scan passes, and both run under
                    // powerLock, so no other powerLock holder can change the flags between the
                    // check and the claim.
                    boolean isSuccess = flag.tryLock();
                    if (DebugLog.isEnabled())
                        DebugLog.error(logTag, "obtain:" + powerType.name()
                                + " relock success? "
                                + isSuccess);
                    // This log call is outside the DebugLog.isEnabled guard, so a failed tryLock
                    // is always reported; the method still returns an empty set in that case.
                    if (!isSuccess) {
                        DebugLog.error(logTag, "obtain:" + powerType.name()
                                + " relock success? "
                                + isSuccess);
                    }
                    return new HashSet<FunctionType>();
                }
            } finally {
                powerLock.release();
            }
        }

        /**
         * Asks the lock whether another holder has it; findConflicts uses this to decide that a
         * non-parallel function is blocking.
         */
        public synchronized boolean isRelocked() {
            try {
                powerLock.acquire();
                return flag.isLockedByOther();
            } finally {
                powerLock.release();
            }
        }

        /**
         * Consults flag.isLocked, whereas isLocked below consults flag.isHeldByUs; the power-off
         * guards use this one and availability and release use the other, so the two are not
         * interchangeable.
         */
        public synchronized boolean isObtainedHere() {
            try {
                powerLock.acquire();
                return flag.isLocked();
            } finally {
                powerLock.release();
            }
        }

        public synchronized boolean isLocked() {
            try {
                powerLock.acquire();
                return flag.isHeldByUs();
            } finally {
                powerLock.release();
            }
        }

        /**
         * Unlocks only when isHeldByUs is true, so calling release twice, or without a claim,
         * changes nothing.
         */
        public synchronized void release() {
            try {
                powerLock.acquire();
                if (flag.isHeldByUs())
                    flag.unlock();
            } finally {
                powerLock.release();
            }
        }

        /**
         * Each entry names one function and the functions allowed to run beside it; any pair
         * listed in neither direction is treated as conflicting.
         */
        private enum ConflictPolicy {

            P1(Barcode, FarIr, FingerPrint, Lf, Uhf),

            P2(FarIr, Barcode, FingerPrint, Lf),

            P3(FingerPrint, Barcode, FarIr, Lf, Uhf),

            P4(Lf, Barcode, FarIr, FingerPrint, Uhf),

            P5(Uhf, Barcode, FingerPrint, Lf),

            ;

            private final PowerFunction function;

            private final PowerFunction[] parallelFunctions;

            /**
             * @param functionPowerStatement the function this entry describes
             * @param fs                     the functions that may run in parallel with it
             */
            ConflictPolicy(PowerFunction functionPowerStatement, PowerFunction... fs) {
                this.function = functionPowerStatement;
                this.parallelFunctions = fs;
            }

            public static final Map<PowerFunction, Map<PowerFunction, Boolean>> conflictTable;

            /**
             * Reading this field first triggers ConflictPolicy's static initialiser, which runs
             * once and needs PowerFunction.values() to be available.
             */
            public static final synchronized Map<PowerFunction, Map<PowerFunction, Boolean>> getConflictTable() {
                return conflictTable;
            }

            static {

                // +++++++ < initialize conflict table >++++++++//
                HashMap<PowerFunction, Map<PowerFunction, Boolean>> 冲突配置 = new HashMap<PowerFunction, Map<PowerFunction, Boolean>>();

                // mark every pair as not parallel
                for (PowerFunction powerFunction : PowerFunction.values()) {
                    // Every row starts with all five functions marked false, including the
                    // function itself, so a function always conflicts with its own flag held
                    // elsewhere.
                    HashMap<PowerFunction, Boolean> map = new HashMap<PowerFunction, Boolean>();
                    for (PowerFunction candidate : PowerFunction.values()) {
                        map.put(candidate, false);
                    }
                    冲突配置.put(powerFunction, map);
                }

                // put parallel items
                for (ConflictPolicy 并行项 : ConflictPolicy.values()) {
                    PowerFunction 功能配置 = 并行项.function;
                    PowerFunction[] 可并行配置数组 = 并行项.parallelFunctions;
                    for (int i = 0; i < 可并行配置数组.length; i++) {
                        // Both directions are set, so listing a pair in either entry marks it
                        // parallel. Example: P2 lacks Uhf and P5 lacks FarIr, so FarIr and Uhf
                        // stay false and remain the only cross-function conflict.
                        冲突配置.get(功能配置).put(可并行配置数组[i], true);
                        冲突配置.get(可并行配置数组[i]).put(功能配置, true);
                    }
                }

                // make rows unmodifiable
                for (PowerFunction function : PowerFunction.values()) {
                    // Rows are wrapped after both loops, since the symmetric writes above need
                    // every row to stay mutable until all entries are processed.
                    冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
                }

                // make the table itself unmodifiable
                conflictTable = Collections.unmodifiableMap(冲突配置);

            }

        }

    }

    /**
     * Holds the four build-mode entries read and written by the handles' getConfig and setConfig.
     * The lf, barcode and uhf entries are created with Integer 0, 1 and 2 as their first argument,
     * and farIr with null and an empty value array.
     */
    private static final class BuildModes {

        /* lf */

        private static ConfigurationBase<TransceiverConfig> lfBuildMode = ConfigurationBase.create(
                Integer.valueOf(0), TransceiverConfig.DefaultAsBuildIn,
                new TransceiverConfig[]{TransceiverConfig.DefaultAsBuildIn, TransceiverConfig.BuildOut});

        /* barcode */

        private static ConfigurationBase<SupportFlag> barcodeBuildMode = ConfigurationBase.create(
                Integer.valueOf(1), SupportFlag.TriggedByPin,
                new SupportFlag[]{SupportFlag.MotorolaSE655, SupportFlag.MotorolaSE955,
                        SupportFlag.HoneywellN4313, SupportFlag.NewLandEm3070, SupportFlag.NewLandEm3096,
                        SupportFlag.MindeouE966, SupportFlag.ZebraEm1350, SupportFlag.TriggedByPin});

        /* uhf */

        private static ConfigurationBase<ScannerConfig> uhfBuildMode = ConfigurationBase.create(
                Integer.valueOf(2), ScannerConfig.DefaultAsBuildOut,
                new ScannerConfig[]{ScannerConfig.DefaultAsBuildOut, ScannerConfig.BuildIn});

        /* farIr */

        private static ConfigurationBase<SerialConfig> farIrBuildMode = ConfigurationBase.create(
                null, SerialConfig.DefaultAsBuildOut, new SerialConfig[0]);
    }
}
