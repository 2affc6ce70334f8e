/*
 * Maps five peripheral functions (barcode, UHF, LF, far IR and fingerprint) onto pin switch files
 * under /sys and serial device paths, and decides which of them may be claimed at the same time.
 * Each handle pairs power methods that toggle SystemPin values with getFunctions, release and
 * isAvailable, which claim, drop and query a per-function lock in PowerFunction. A claim is
 * checked against a symmetric table built from ConflictGroup and against locks held elsewhere, all
 * under the shared powerLock; if a conflict is found, the conflicting types are returned and
 * nothing is claimed. Several pins feed more than one function, so the power-down paths check
 * whether a sibling function is still locked before switching a shared pin off. XT_VBAT_OUT_EN
 * also goes through the ProcessCounter held in its dataPin. Hardware variants come from the static
 * BuildModes configurations, which are read afresh on each call.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 系统功能部件电源控制
 * <p>
 * 该类为功能部件电源统一管理类。
 */
public class SystemPowerController extends SystemCtlMsm8916 {
    private static final String LOG_TAG = "SystemCtlMsm8916St917Edition2";

    /**
     * One static lock around every claim, release and lock query in PowerFunction, and around the
     * far IR power-down, so that a conflict check and the claim after it cannot interleave with
     * another caller. obtain reaches collectConflicts and isHeldByOthers while it already holds
     * this lock, and both acquire it again, so the lock must let its holder enter again.
     */
    private static final ReentrantFileLock powerLock = new ReentrantFileLock("FunctionPowerStatementFlag");

    SystemPowerController() {
    }


    /**
     * Barcode side of the power manager: open and close drive XT_SCAN_EN, start and stop drive
     * XT_UART1_START, and the claim methods go through PowerFunction.Barcode.
     */
    private BarcodeControl.ProductSupport barcodeHandle = new BarcodeControl.ProductSupport() {

        @Override
        public String getName() {
            return TtyDevice.ttysWK0_BarcodeOnly.getPath();
        }

        @Override
        public int getId() {
            return 9600;
        }

        @Override
        public void open() {
            SystemPin.XT_SCAN_EN.setEnabled(true);
        }

        @Override
        public void close() {
            // farIrHandle.open also raises XT_SCAN_EN, so the pin is left on while the FarIr claim
            // is locked by anyone; farIrHandle.close makes the mirror check against Barcode.
            if (!PowerFunction.FarIr.isLocked())
                SystemPin.XT_SCAN_EN.setEnabled(false);
        }

        @Override
        public void stop() {
            // stop and start touch only XT_UART1_START and leave the power pin alone; open and
            // close are the power pair.
            SystemPin.XT_UART1_START.setEnabled(false);

        }

        @Override
        public void start() {
            SystemPin.XT_UART1_START.setEnabled(true);
        }

        @Override
        public Set<BarcodeControl.FunctionType> getFunctions() {

            // Returns the types of functions that block the claim; an empty set means no conflict
            // stopped it, which includes the case where this side already held Barcode.
            return PowerFunction.Barcode.obtain();
        }

        @Override
        public boolean isAvailable() {

            return PowerFunction.Barcode.isHeldHere();
        }

        @Override
        public void release() {
            // Drops the claim only when this side holds it, so a second call, or a call without a
            // claim, does nothing and cannot free another holder's lock.
            if (PowerFunction.Barcode.isHeldHere())
                PowerFunction.Barcode.release();
        }

        @Override
        public BarcodeControl.ProductSupport.SupportHandle getHandle() {
            return supportHandle;
        }

        // Reads and writes the static BuildModes.barcodeBuildModes, so every instance of this
        // controller sees the same flag, and isEnabled and release act on that shared value.
        BarcodeControl.ProductSupport.SupportHandle supportHandle = new BarcodeControl.ProductSupport.SupportHandle() {
            @Override
            public BarcodeControl.ProductSupport.SupportFlag getFlag() {

                return BuildModes.barcodeBuildModes.get();
            }

            @Override
            public void setFlag(BarcodeControl.ProductSupport.SupportFlag barcodeModel) throws IOException {
                BuildModes.barcodeBuildModes.set(barcodeModel);

            }

            @Override
            public boolean isEnabled() {
                return BuildModes.barcodeBuildModes.hasId();
            }

            @Override
            public void release() {
                BuildModes.barcodeBuildModes.clear();
            }
        };
    };

    /**
     * The barcode handle is exposed here; the other four functions are reached through
     * getSubDriver.
     */
    @Override
    public BarcodeControl.ProductSupport getPowerManager() {
        return barcodeHandle;
    }

    @Override
    public BarcodeControl.DeviceDriver getSubDriver() {
        return deviceDriver;
    }

    /**
     * Groups the remaining four handles; each getter returns the same final field on every call.
     */
    private final BarcodeControl.DeviceDriver deviceDriver = new BarcodeControl.DeviceDriver() {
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

    /**
     * UHF handle. Its serial path and pins follow the scanner config: DefaultAsBuildOut uses
     * ttysWK2, which LF BuildOut and far IR also use, together with XT_DC_IN_EN and
     * XT_VBAT_OUT_EN; BuildIn uses ttysWK1, the fingerprint port, together with XT_VCC_3V3_EN.
     */
    private final BarcodeControl.DeviceDriver.ScannerDriver uhfHandle = new BarcodeControl.DeviceDriver.ScannerDriver() {

        @Override
        public String getName() {
            // The config is looked up through BarcodeControl.getInstance() on every call, so a
            // setConfig takes effect on the next getName, open or close. A value outside the two
            // handled cases throws rather than falling back to a port.
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    return TtyDevice.ttysWK2_Uhf_FarIr.getPath();
                case BuildIn:
                    return TtyDevice.ttysWK1_FingerPrintOnly.getPath();
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }

        }

        @Override
        public synchronized void open() {
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    SystemPin.XT_DC_IN_EN.setEnabled(true);
                    SystemPin.XT_VBAT_OUT_EN.setEnabled(true);
                    // XT_GPIO_112 is driven low here and high by farIrHandle.open, the two
                    // functions that can share ttysWK2 in this mode; the conflict table does not
                    // let Uhf and FarIr be claimed together.
                    SystemPin.XT_GPIO_112.setEnabled(false);
                    if (DebugLog.isEnabled())
                        DebugLog.debug(LOG_TAG, "uhfHandle:powerOn");
                    break;
                case BuildIn:
                    SystemPin.XT_VCC_3V3_EN.setEnabled(true);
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
                    if (!PowerFunction.Lf.isLocked() || BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()
                            != BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.BuildOut)
                        SystemPin.XT_DC_IN_EN.setEnabled(false);
                    // This write goes through the counted branch of SystemPin.setEnabled, where
                    // the pin is driven low only when countStaleFiles reports zero.
                    SystemPin.XT_VBAT_OUT_EN.setEnabled(false);
                    if (DebugLog.isEnabled())
                        DebugLog.debug(LOG_TAG, "uhfHandle:powerOff");
                    break;
                case BuildIn:
                    // The fingerprint module also draws from XT_VCC_3V3_EN.
                    if (!PowerFunction.FingerPrint.isLocked())
                        SystemPin.XT_VCC_3V3_EN.setEnabled(false);
                    break;
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        @Override
        public synchronized Set<BarcodeControl.FunctionType> getFunctions() {
            // Claims Uhf; a non-empty result lists the functions whose locks, held elsewhere,
            // blocked the claim, and in that case nothing is claimed.
            final Set<BarcodeControl.FunctionType> sf = PowerFunction.Uhf.obtain();
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "uhfHandle:obtainOrCollision:", sf);
            return sf;
        }

        @Override
        public synchronized void release() {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "uhfHandle:relinquish");
            // Only a claim held by this side is dropped; otherwise the call just logs and leaves
            // the other holder's lock in place.
            if (PowerFunction.Uhf.isHeldHere()) {
                PowerFunction.Uhf.release();
                if (DebugLog.isEnabled())
                    DebugLog.debug(LOG_TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
            } else {
                if (DebugLog.isEnabled())
                    DebugLog.debug(LOG_TAG, "uhfHandle:relinquish:isObtainedHere==false,do nothing");
            }

        }

        @Override
        public synchronized boolean isAvailable() {
            // Reports whether this side holds the Uhf claim, not whether the hardware is free;
            // callers can use it after getFunctions to confirm the claim.
            final boolean isObtainedHere = PowerFunction.Uhf.isHeldHere();
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
            return isObtainedHere;
        }

        @Override
        public ScannerHandle getHandle() {
            return scannerHandle;
        }

        // Delegates to the static BuildModes.uhfBuildModes, which getName, open and close read
        // back through the BarcodeControl singleton.
        private final ScannerHandle scannerHandle = new ScannerHandle() {

            @Override
            public ScannerConfig getConfig() {
                return BuildModes.uhfBuildModes.get();
            }

            @Override
            public void setConfig(ScannerConfig uhfConfiguration) throws IOException {
                BuildModes.uhfBuildModes.set(uhfConfiguration);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.uhfBuildModes.hasId();
            }
        };
    };
    /**
     * LF handle. Unlike the others, it powers up in setModel and down in reset rather than in open
     * and close, and it remembers the active model because the pin to drop depends on both the
     * model and the LF config.
     */
    private final BarcodeControl.DeviceDriver.ReaderDriver lfHandle = new BarcodeControl.DeviceDriver.ReaderDriver() {
        @Override
        public String getName() {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            // DefaultAsBuildIn maps to the LF-only ttysWK3; BuildOut maps to ttysWK2, the same
            // path used by UHF in DefaultAsBuildOut and by far IR.
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    return TtyDevice.ttysWK3_LfOnly.getPath();
                case BuildOut:
                    return TtyDevice.ttysWK2_Uhf_FarIr.getPath();
                default:
                    throw new UnsupportedOperationException();
            }

        }

        // The model last powered by setModel, or null when none is powered, which makes reset a
        // no-op.
        private TransceiverModel activeModel;

        @Override
        public synchronized void setModel(TransceiverModel transceiverModel) {
            if (transceiverModel == null) throw new IllegalArgumentException();
            // Switching models first runs reset so that the previous model's pin is handled before
            // the new one is raised. For example, going from model D to model A under BuildOut
            // drops XT_DC_IN_EN (unless UHF still needs it) and then raises XT_VBAT_OUT_EN.
            if (activeModel != null) {
                reset();
            }
            activeModel = transceiverModel;
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            // Under DefaultAsBuildIn every model raises XT_LF_EN. Under BuildOut, models A to C
            // raise XT_VBAT_OUT_EN and model D raises XT_DC_IN_EN, the pin that uhfHandle.close
            // checks against Lf.
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    SystemPin.XT_LF_EN.setEnabled(true);
                    break;
                case BuildOut:
                    switch (transceiverModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                        case TransceiverModelC:
                            SystemPin.XT_VBAT_OUT_EN.setEnabled(true);
                            break;
                        case TransceiverModelD:
                            SystemPin.XT_DC_IN_EN.setEnabled(true);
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
            if (activeModel == null) return;
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            // The config is read again here, so if the LF config changed between setModel and
            // reset, the branch taken is the one for the new config.
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    switch (activeModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                            SystemPin.XT_LF_EN.setEnabled(false);
                            break;
                        case TransceiverModelC:
                            break;
                        case TransceiverModelD:
                            SystemPin.XT_LF_EN.setEnabled(false);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                case BuildOut:
                    switch (activeModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                            SystemPin.XT_VBAT_OUT_EN.setEnabled(false);
                            break;
                        case TransceiverModelC:
                            SystemPin.XT_VBAT_OUT_EN.setEnabled(false);
                            break;
                        case TransceiverModelD:
                            // UHF in DefaultAsBuildOut mode also draws from XT_DC_IN_EN.
                            if (!PowerFunction.Uhf.isLocked() || BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()
                                    != BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.DefaultAsBuildOut)
                                SystemPin.XT_DC_IN_EN.setEnabled(false);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("unknown lf configuration");
            }
            // Cleared only after the pin branch completes; if a branch throws, activeModel keeps
            // its value.
            activeModel = null;
        }

        @Override
        public synchronized Set<BarcodeControl.FunctionType> getFunctions() {
            // Claims Lf; the returned set holds the blocking functions and is empty when nothing
            // blocked the claim.
            final Set<BarcodeControl.FunctionType> sf = PowerFunction.Lf.obtain();
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "lfHandle:obtainOrCollision:", sf);
            return sf;
        }

        @Override
        public synchronized void release() {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "lfHandle:relinquish");

            // As with UHF, only a claim held by this side is dropped.
            if (PowerFunction.Lf.isHeldHere()) {
                PowerFunction.Lf.release();
                if (DebugLog.isEnabled())
                    DebugLog.debug(LOG_TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
            } else {
                if (DebugLog.isEnabled())
                    DebugLog.debug(LOG_TAG, "lfHandle:relinquish:isObtainedHere==false,do nothing");
            }
        }

        @Override
        public synchronized boolean isAvailable() {
            final boolean isObtainedHere = PowerFunction.Lf.isHeldHere();
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "lfHandle:isObtainedHere==", isObtainedHere);
            return isObtainedHere;
        }

        @Override
        public TransceiverHandle getHandle() {
            return transceiverHandle;
        }

        // Delegates to the static BuildModes.lfBuildModes, which getName, setModel and reset read
        // through the BarcodeControl singleton.
        private final TransceiverHandle transceiverHandle = new TransceiverHandle() {

            @Override
            public TransceiverConfig getConfig() {
                return BuildModes.lfBuildModes.get();
            }

            @Override
            public void setConfig(TransceiverConfig lfBuildMode) throws IOException {
                BuildModes.lfBuildModes.set(lfBuildMode);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.lfBuildModes.hasId();
            }
        };
    };
    /**
     * Far IR handle on ttysWK2. open raises XT_SCAN_EN, XT_VBAT_OUT_EN and XT_GPIO_112; the scan
     * pin is shared with the barcode handle.
     */
    private final BarcodeControl.DeviceDriver.SerialDriver farIrHandle = new BarcodeControl.DeviceDriver.SerialDriver() {
        @Override
        public SerialPort.PortConfig getAttributes() {

            // The port settings are fixed here and do not depend on farIrBuildModes.
            return SerialPort.PortConfig.of(TtyDevice.ttysWK2_Uhf_FarIr.getPath(), 1200, 0x182, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);

        }

        @Override
        public synchronized void open() {
            SystemPin.XT_SCAN_EN.setEnabled(true);
            SystemPin.XT_VBAT_OUT_EN.setEnabled(true);
            SystemPin.XT_GPIO_112.setEnabled(true);
        }

        @Override
        public synchronized void close() {
            // Held so that the Barcode lock check and the XT_SCAN_EN write happen without a claim
            // changing in between; isLocked acquires the same lock again inside.
            powerLock.acquire();

            try {
                if (!PowerFunction.Barcode.isLocked()) {
                    SystemPin.XT_SCAN_EN.setEnabled(false);
                }
                // These two pins are dropped without checking sibling locks; XT_VBAT_OUT_EN still
                // passes through the counted path in SystemPin.setEnabled.
                SystemPin.XT_GPIO_112.setEnabled(false);
                SystemPin.XT_VBAT_OUT_EN.setEnabled(false);
            } finally {
                powerLock.release();
            }

        }

        @Override
        public synchronized Set<BarcodeControl.FunctionType> getFunctions() {

            // Claims FarIr. For example, while another holder has Uhf, this returns a set with Uhf
            // and claims nothing, because neither P2 nor P5 lists the other.
            return PowerFunction.FarIr.obtain();

        }

        @Override
        public synchronized void release() {
            if (PowerFunction.FarIr.isHeldHere()) {
                PowerFunction.FarIr.release();
            }

        }

        @Override
        public synchronized boolean isAvailable() {
            return PowerFunction.FarIr.isHeldHere();
        }

        @Override
        public SerialHandle getHandle() {
            return serialHandle;
        }

        // Delegates to the static BuildModes.farIrBuildModes.
        private final SerialHandle serialHandle = new SerialHandle() {

            @Override
            public SerialConfig getConfig() {
                return BuildModes.farIrBuildModes.get();
            }

            @Override
            public void setConfig(SerialConfig farIrBuildMode) throws IOException {
                BuildModes.farIrBuildModes.set(farIrBuildMode);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.farIrBuildModes.hasId();
            }
        };
    };

    /**
     * Fingerprint handle on ttysWK1 with XT_VCC_3V3_EN, both of which UHF uses in BuildIn mode, so
     * close checks Uhf before dropping the pin.
     */
    private final BarcodeControl.DeviceDriver.ConnectorDriver fingerPrintHandle = new BarcodeControl.DeviceDriver.ConnectorDriver() {

        @Override
        public SerialPort.PortConfig getAttributes() {
            // The port settings are fixed and do not read any BuildModes value.
            return SerialPort.PortConfig.of(TtyDevice.ttysWK1_FingerPrintOnly.getPath(), 115200, 0x182);
        }

        @Override
        public synchronized void open() {
            SystemPin.XT_VCC_3V3_EN.setEnabled(true);

        }

        @Override
        public synchronized void close() {
            // UHF in BuildIn mode also draws from XT_VCC_3V3_EN.
            if (!PowerFunction.Uhf.isLocked() || BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()
                    != BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.BuildIn)
                SystemPin.XT_VCC_3V3_EN.setEnabled(false);
        }

        @Override
        public synchronized Set<BarcodeControl.FunctionType> getFunctions() {

            return PowerFunction.FingerPrint.obtain();

        }

        @Override
        public synchronized void release() {
            if (PowerFunction.FingerPrint.isHeldHere()) {
                PowerFunction.FingerPrint.release();
            }

        }

        @Override
        public synchronized boolean isAvailable() {
            return PowerFunction.FingerPrint.isHeldHere();
        }

    };

    /**
     * Serial device paths. Despite its name, ttysWK2_Uhf_FarIr is also the LF path under BuildOut.
     */
    private enum TtyDevice {
        ttysWK0_BarcodeOnly("/dev/ttysWK0"), ttysWK1_FingerPrintOnly("/dev/ttysWK1"), ttysWK2_Uhf_FarIr("/dev/ttysWK2"), ttysWK3_LfOnly("/dev/ttysWK3");
        private final String devicePath;

        TtyDevice(String p) {
            devicePath = p;
        }

        public String getPath() {
            return devicePath;
        }
    }

    /**
     * 系统引脚（类）
     */
    public enum SystemPin implements SystemControlBase.Switchable {
        /**
         * All pins share one directory. Each constant pairs a FileSwitch for its pin file with a
         * ProcessCounter named pin_ plus the file name, though only the XT_VBAT_OUT_EN branch of
         * setEnabled uses the counter.
         */
        XT_DC_IN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dc_in_en")

        ,
        XT_GPIO_112("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_112"),
        XT_GPIO_114("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_114"),

        XT_GPIO_118("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_118"),
        XT_GPIO_119("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_119"),

        XT_GPIO_49("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_49"),
        XT_LF_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lf_en"),

        XT_UART1_START("/sys/devices/soc.0/xt_dev.68/", "xt_uart1_start"), XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en"), XT_VCC_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vcc_3v3_en"), XT_SCAN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_scan_en");

        private final FileSwitch pinControl;
        private final ProcessCounter dataPin;

        /**
         * Runs once per constant when the enum is first loaded, so a counter is opened for every
         * pin, whether or not it is ever used.
         */
        private SystemPin(String filePath, String fileName) {
            pinControl = SystemControlBase.Switchable.FileSwitch.create(filePath, fileName);
            dataPin = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + fileName);
        }

        @Override
        public synchronized String getPath() {
            return pinControl.getPath();
        }

        /**
         * Pins other than XT_VBAT_OUT_EN are written directly with no counting, so the last write
         * wins; that is why the handles check sibling locks before switching a shared pin off.
         */
        @Override
        public synchronized void setEnabled(boolean enable) {

            if (this != XT_VBAT_OUT_EN) {
                if (DebugLog.isEnabled()) {
                    DebugLog.info(LOG_TAG, "" + this.getPath() + " enabled:" + enable);
                }
                pinControl.setEnabled(enable);
                return;
            }
            int lockTimes = -1;
            // localCount is this side's own entry count on the counter; checkState rejects
            // anything other than 0 or 1 before any lock is taken.
            final int localCount = dataPin.size();
            Preconditions.checkState(localCount == 0 || localCount == 1, "localCount!=0&&localCount!=1 current value:" + localCount);
            try {
                // XT_VBAT_OUT_EN
                {
                    // 尝试获锁
                    lockTimes = BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                        @Override
                        public Integer call() throws InterruptedException {
                            return dataPin.lockOperations();
                        }
                    });
                }

                {
                    if (enable) {
                        // 跟踪变量上升
                        if (localCount == 0) {
                            BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
                                @Override
                                public void run() throws InterruptedException {
                                    dataPin.lock();
                                }
                            });
                        }

                        // 写入引脚值
                        pinControl.setEnabled(enable);
                    } else {
                        // 跟踪变量下降
                        if (BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                            @Override
                            public Integer call() throws InterruptedException {
                                return dataPin.countStaleFiles();
                            }

                        }) == 0) {

                            // 写入引脚值
                            pinControl.setEnabled(enable);

                        }

                        if (localCount > 0) {

                            BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
                                @Override
                                public void run() throws InterruptedException {
                                    dataPin.unlock();
                                }
                            });
                        }
                    }
                }
            } finally {
                // unlockOperations runs only when lockOperations returned a positive value.
                if (lockTimes > 0) {
                    dataPin.unlockOperations();
                }
            }

        }

        @Override
        public Boolean readState() {

            return null;
        }
    }


    /**
     * 配置同一时间可调用的电源组合。
     */
    private enum PowerFunction {

        /**
         * powerType:电源类型定义
         * <p>
         * identifierId:锁的标识。
         */
        Barcode(BarcodeControl.FunctionType.Barcode, "Barcode"), FingerPrint(BarcodeControl.FunctionType.FingerPrint, "Pon"), Lf(BarcodeControl.FunctionType.Lf, "CableTester"), Uhf(BarcodeControl.FunctionType.Uhf, "RedLight"), FarIr(BarcodeControl.FunctionType.FarIr, "Lookfor");

        /**
         * 冲突规则表是一个列表。
         * <p>
         * 该列表中的每一项规则指定了一个主功能以及该主功能可被调用时所允许的伴随调用功能。
         */
        private enum ConflictGroup {
            /**
             * Each row names a main function followed by the functions allowed alongside it. The
             * table built below is symmetric: a pair is allowed if either row lists the other. Uhf
             * and FarIr appear in neither P2 nor P5, so they stay in conflict both ways, and no
             * row lists its own main function.
             */
            P1(Barcode, FarIr, FingerPrint, Lf, Uhf)
            , P2(FarIr, Barcode, FingerPrint, Lf)
            , P3(FingerPrint, Barcode, FarIr, Lf, Uhf)
            , P4(Lf, Barcode, FarIr, FingerPrint, Uhf)
            , P5(Uhf, Barcode, FingerPrint, Lf)
            ;
            /**
             * 冲突规则项定义
             * <p>
             * powerFunction参数为冲突规则项的主功能
             * <p>
             * parallelFunctions参数为与主功能的可伴随调用功能集合
             */
            private final PowerFunction powerFunction;
            private final PowerFunction[] parallelFunctions;

            private ConflictGroup(PowerFunction functionPowerStatement, PowerFunction... fs) {

                this.powerFunction = functionPowerStatement;
                this.parallelFunctions = fs;
            }

            /**
             * Every function has a full row covering all functions, and both the outer map and
             * each row are unmodifiable once the static block ends.
             */
            public final static Map<PowerFunction, Map<PowerFunction, Boolean>> conflictTable;

            static {

                // Every pair starts as false, so any pair that no group lists conflicts, including
                // each function with itself.
                final HashMap<PowerFunction, Map<PowerFunction, Boolean>> 冲突配置 = new HashMap<PowerFunction, Map<PowerFunction, Boolean>>();

                // 初始化冲突配置
                for (final PowerFunction f1 : PowerFunction.values()) {
                    final HashMap<PowerFunction, Boolean> map = new HashMap<PowerFunction, Boolean>();
                    for (final PowerFunction e : PowerFunction.values()) {
                        map.put(e, false);
                    }
                    冲突配置.put(f1, map);
                }

                // 根据配置更新冲突配置，即：将原先设置为false的可并行项设为true
                for (final ConflictGroup 并行项 : values()) {
                    final PowerFunction 功能配置 = 并行项.powerFunction;
                    final PowerFunction[] 可并行配置数组 = 并行项.parallelFunctions;
                    // Both directions are set so that a pair allowed by one group is allowed when
                    // either side is the one being claimed.
                    for (int i = 0; i < 可并行配置数组.length; i++) {
                        冲突配置.get(功能配置).put(可并行配置数组[i], true);
                        冲突配置.get(可并行配置数组[i]).put(功能配置, true);
                    }
                }

                // 另冲突配置内的所有项都不可变
                for (final PowerFunction function : PowerFunction.values()) {
                    // Each row is replaced with an unmodifiable view before the outer map is
                    // published.
                    冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
                }

                conflictTable = Collections.unmodifiableMap(冲突配置);

            }

            public synchronized static final Map<PowerFunction, Map<PowerFunction, Boolean>> getConflictTable() {
                return conflictTable;
            }
        }

        // 当前功能阐述状态
        private final SingleInstanceLock statementFlag;
        // 电源类型
        private final BarcodeControl.FunctionType powerType;

        private PowerFunction(BarcodeControl.FunctionType powerType, String identifierId) {

            this.powerType = powerType;

            // Each function's lock name is built from identifierId, which for some constants
            // differs from the constant name, and shares its prefix with the name of powerLock.
            this.statementFlag = new SingleInstanceLock("FunctionPowerStatementFlag." + identifierId);
        }

        /**
         * A read-only query: it converts the type and reports conflicts without claiming anything.
         */
        public static synchronized Set<PowerFunction> conflictsFor(BarcodeControl.FunctionType newFunction) {
            return collectConflicts(fromPowerType(newFunction));

        }

        public static synchronized Set<PowerFunction> collectConflicts(PowerFunction newFunctionPowerStatement) {

            // If this side already holds the function, nothing is reported, not even another
            // holder of the same function.
            if (newFunctionPowerStatement.isHeldHere()) {
                return Collections.unmodifiableSet(new HashSet<PowerFunction>());
            }

            // 冲突记录区
            final HashSet<PowerFunction> 当前冲突的功能集合 = new HashSet<PowerFunction>();

            try {
                powerLock.acquire();

                // 根据规则表读出功能的可并行性
                final HashMap<PowerFunction, Boolean> parallellMapForParameterFunctionStatement = new HashMap<PowerFunction, Boolean>();
                // A copy of the row, with keys for every function, including the function itself.
                parallellMapForParameterFunctionStatement.putAll(ConflictGroup.getConflictTable().get(newFunctionPowerStatement));

                // 过滤可并行的项。
                for (final PowerFunction statement : parallellMapForParameterFunctionStatement.keySet()) {
                    if (parallellMapForParameterFunctionStatement.get(statement) == null) {// 不应该进入此分支
                        continue;
                    }
                    if (parallellMapForParameterFunctionStatement.get(statement) == true) {
                        continue;
                    }
                    // 表项为不可解决冲突，且存在外部持有项
                    if (!statement.isHeldByOthers()) {
                        continue;
                    } else {
                        当前冲突的功能集合.add(statement);
                    }
                }
            } finally {
                powerLock.release();
            }

            return Collections.unmodifiableSet(当前冲突的功能集合);

        }

        /**
         * Unknown types throw IllegalArgumentException; a null argument fails at the enum switch
         * with a NullPointerException.
         */
        public static PowerFunction fromPowerType(BarcodeControl.FunctionType function) {
            switch (function) {
                case Barcode:
                    return PowerFunction.Barcode;
                case FingerPrint:
                    return PowerFunction.FingerPrint;
                case Lf:
                    return PowerFunction.Lf;
                case Uhf:
                    return PowerFunction.Uhf;
                case FarIr:
                    return PowerFunction.FarIr;
                default:
                    throw new IllegalArgumentException();
            }
        }

        // 以下为系统电源功能控制逻辑

        public Set<BarcodeControl.FunctionType> obtain() {

            try {
                // powerLock is held from the duplicate check through tryLock, so no other caller
                // going through powerLock can claim a conflicting function between the check and
                // the claim.
                powerLock.acquire();

                // 防重复获锁
                if (statementFlag.isHeldByUs()) {
                    if (DebugLog.isEnabled())
                        DebugLog.error(LOG_TAG, "obtain:", powerType.name(), " is locked here");
                    return new HashSet<BarcodeControl.FunctionType>();
                }

                // 获锁前先判定外部可冲突项
                final Set<PowerFunction> fpss = collectConflicts(this);

                // 外部冲突项拦截
                if (fpss.size() > 0) {

                    // 功能状态冲突
                    final StringBuilder sb = new StringBuilder();
                    for (final PowerFunction fps : fpss) {
                        sb.append(" " + fps.name());
                    }
                    if (DebugLog.isEnabled())
                        DebugLog.error(LOG_TAG, "obtain:" + powerType.name() + " failed with collision :" + sb.toString());

                    final HashSet<BarcodeControl.FunctionType> retRaw = new HashSet<BarcodeControl.FunctionType>();
                    for (final PowerFunction fs : fpss) {
                        retRaw.add(fs.powerType);
                    }
                    return Collections.unmodifiableSet(retRaw);
                }

                // 标记该锁的持有
                if (DebugLog.isEnabled())
                    DebugLog.info(LOG_TAG, "obtain:", powerType.name(), " is not locked here");

                boolean obtained = statementFlag.tryLock();
                if (DebugLog.isEnabled())
                    DebugLog.error(LOG_TAG, "obtain:" + powerType.name() + " relock success? " + obtained);
                if (!obtained) {
                    DebugLog.error(LOG_TAG, "obtain:" + powerType.name() + " relock success? " + obtained);
                }

                return new HashSet<BarcodeControl.FunctionType>();
            } finally {
                powerLock.release();
            }
        }

        // 判断非本方法获取的本功能当前是否被持有
        public synchronized boolean isHeldByOthers() {
            // Guarded both by the enum constant's monitor and by powerLock.
            try {
                powerLock.acquire();
                return statementFlag.isLockedByOther();
            } finally {
                powerLock.release();
            }
        }

        // 判断本功能当前是否被持有
        public synchronized boolean isLocked() {
            // True whoever holds the flag; the power-down paths use this to keep shared pins on.
            try {
                powerLock.acquire();
                return statementFlag.isLocked();
            } finally {
                powerLock.release();
            }
        }

        /**
         * True only for a claim taken by this side through obtain.
         */
        public synchronized boolean isHeldHere() {
            try {
                powerLock.acquire();
                return statementFlag.isHeldByUs();
            } finally {
                powerLock.release();
            }
        }

        public synchronized void release() {
            try {
                powerLock.acquire();
                // The isHeldByUs check means release never unlocks a flag taken by another holder.
                if (statementFlag.isHeldByUs()) {
                    statementFlag.unlock();
                }
            } finally {
                powerLock.release();
            }
        }

    }

    /**
     * A read-only conflict query that maps PowerFunction values back to function types. The result
     * is empty when nothing conflicts or when this side already holds the function.
     */
    @Override
    public Set<BarcodeControl.FunctionType> getFunctionDevices(BarcodeControl.FunctionType powerType) {
        final HashSet<BarcodeControl.FunctionType> ret = new HashSet<BarcodeControl.FunctionType>();
        Set<PowerFunction> fss = PowerFunction.conflictsFor(powerType);
        for (PowerFunction f : fss) {
            ret.add(f.powerType);
        }
        return Collections.unmodifiableSet(ret);
    }

    /**
     * Static configurations shared by every instance. The handles' getConfig, setConfig and
     * isEnabled delegate to these fields, and any IOException from set is passed on to the caller.
     */
    private static final class BuildModes {

        // 条码配置
        private static Configurations.ConfigurationBase<BarcodeControl.ProductSupport.SupportFlag> barcodeBuildModes
                = Configurations.ConfigurationBase.create(1
                , BarcodeControl.ProductSupport.SupportFlag.TriggedByPin
                , BarcodeControl.ProductSupport.SupportFlag.MotorolaSE655
                , BarcodeControl.ProductSupport.SupportFlag.MotorolaSE955
                , BarcodeControl.ProductSupport.SupportFlag.HoneywellN4313
                , BarcodeControl.ProductSupport.SupportFlag.NewLandEm3070
                , BarcodeControl.ProductSupport.SupportFlag.NewLandEm3096
                , BarcodeControl.ProductSupport.SupportFlag.MindeouE966
                , BarcodeControl.ProductSupport.SupportFlag.ZebraEm1350
                , BarcodeControl.ProductSupport.SupportFlag.TriggedByPin
        );

        // 超高频配置
        private static Configurations.ConfigurationBase<BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig> uhfBuildModes
                = Configurations.ConfigurationBase.create(2
                , BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.DefaultAsBuildOut
                , BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.DefaultAsBuildOut
                , BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.BuildIn
        );

        private static Configurations.ConfigurationBase<BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig> lfBuildModes
                = Configurations.ConfigurationBase.create(0
                , BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.DefaultAsBuildIn
                , BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.DefaultAsBuildIn
                , BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.BuildOut
        );

        private static Configurations.ConfigurationBase<BarcodeControl.DeviceDriver.SerialDriver.SerialConfig> farIrBuildModes
                = Configurations.ConfigurationBase.create(null
                , BarcodeControl.DeviceDriver.SerialDriver.SerialConfig.DefaultAsBuildOut
        );

    }

}
