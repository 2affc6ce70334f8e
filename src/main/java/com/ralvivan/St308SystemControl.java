/*
 * Controls power for UHF, low-frequency, far-infrared, fingerprint and barcode modules by echoing
 * "on" or "off" into /proc and /sys control files through CommShell. Pins are grouped in two
 * enums. UhfPower stores a fixed High, Low or Ignore mode per GPIO, applies it on power-on, and
 * compares it with the current pin levels to answer getFunctions. The ModuleRegistry and
 * DeviceBase objects hand out each module. Several modules share ttyMSM2, VBAT_EN, UART3_3V3_EN
 * and Pin130, so one module's power calls change lines another module relies on. Opening the LAN
 * waits until 2000 ms have passed since the last close.
 */
package com.ralvivan;

import android.content.Context;
import android.os.SystemClock;

import com.ralvivan.support.util.CommShell;
import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.ProductModel;
import com.ralvivan.support.util.SerialPortOpener;
import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 该类用于完成308 和老款的907V1的Gpio操作等
 */
final class St308SystemControl extends BaseSystemControl {
    /**
     * 内部定义了Log.
     */
    private static final String LOG_TAG = "SystemCtlMSM8625_St308_OldSt907V1";

    /**
     * Does no work; the module objects are built by the powerOps and barcodeModule field
     * initializers.
     */
    protected St308SystemControl() {
    }

    /**
     * 内部定义了串口路径.
     */
    private static enum TtyDevice {
        /**
         * ttyMSM2 is returned by the UHF, low-frequency and far-infrared modules, and ttyMSM0 only
         * by the fingerprint module.
         */
        ttyMSM0("/dev/ttyMSM0"), ttyMSM2("/dev/ttyMSM2"),

        ;
        private final String path;

        private TtyDevice(final String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

    }

    /**
     * 内部定义了Gpio的写法的执行等,通过Linux命令实现
     */
    private static enum GpioPin implements Pin, Pin.Setter, Pin.Getter {
        /**
         * Each constant wraps one /proc control file. set runs a shell echo of "on" or "off" into
         * it, and get delegates to BaseSystemControl.readSysfsFlag. UhfPower needs one mode per
         * constant, so a new constant also needs a put in the UhfPower constructor.
         */
        Pin7("/proc/gpio7_ctl"), Pin76("/proc/gpio76_ctl"), Pin77("/proc/gpio77_ctl"), Pin127(
                "/proc/gpio127_ctl"), Pin129("/proc/gpio129_ctl"), Pin130(
                "/proc/gpio130_ctl"), PinUsbDcEn("/proc/usb_dc_en");

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public Boolean get() {
            return BaseSystemControl.readSysfsFlag(getPath());
        }

        @Override
        public void set(final boolean enable) {
            if (enable) {
                CommShell.execShell("echo on > " + getPath());
            } else {
                CommShell.execShell("echo off > " + getPath());
            }
        }

        final private String path;

        private GpioPin(final String name) {
            this.path = name;
        }
    }

    /**
     * 下面这个用于定义PowerGpio.
     *
     */
    private static enum PowerGpio implements Pin, Pin.Setter, Pin.Getter {
        /**
         * Written in the same echo form as GpioPin. VBAT_EN is switched on by init, UHF power-on,
         * LAN open, low-frequency and far-IR power-on. UART3_3V3_EN is used by UHF on ST907 and by
         * far IR.
         */
        VBAT_EN("/proc/vbat_en"), UART3_3V3_EN("/proc/uart3_3v3_en"), GPIO80_CTL(
                "/proc/gpio80_ctl");

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public Boolean get() {
            return BaseSystemControl.readSysfsFlag(getPath());
        }

        @Override
        public void set(final boolean enable) {
            if (enable) {
                CommShell.execShell("echo on > " + getPath());
            } else {
                CommShell.execShell("echo off > " + getPath());
            }
        }

        final private String path;

        private PowerGpio(final String name) {
            this.path = name;
        }
    }

    /**
     * 内部定义了UHF的供电Gpio状态.
     *
     */
    private static enum UhfPower {
        /**
         * The constructor takes arguments in the order 7, 127, 130, 76, UsbDcEn, 129, 77. This row
         * therefore sets Pin127 and Pin76 Low and PinUsbDcEn High, and leaves Pin7, Pin130, Pin129
         * and Pin77 as Ignore.
         */
        Uhf(FunctionType.Uhf, Pin.PowerMode.Ignore, Pin.PowerMode.Low, Pin.PowerMode.Ignore, Pin.PowerMode.Low,
                Pin.PowerMode.High, Pin.PowerMode.Ignore, Pin.PowerMode.Ignore),

        ;
        private final Map<GpioPin, Pin.PowerMode> statesByPin = new HashMap<GpioPin, Pin.PowerMode>();
        private final FunctionType powerType;

        /**
         * This parameter order differs from matchesPins; each argument is stored under the pin its
         * name refers to.
         */
        private UhfPower(final FunctionType powerType, final Pin.PowerMode Gpio7,
                         final Pin.PowerMode Gpio127, final Pin.PowerMode Gpio130, final Pin.PowerMode Gpio76,
                         final Pin.PowerMode GpioUsbDcEn, final Pin.PowerMode Gpio129,
                         final Pin.PowerMode Gpio77) {
            this.powerType = powerType;
            this.statesByPin.put(GpioPin.Pin7, Gpio7);
            this.statesByPin.put(GpioPin.Pin76, Gpio76);
            this.statesByPin.put(GpioPin.Pin77, Gpio77);
            this.statesByPin.put(GpioPin.Pin127, Gpio127);
            this.statesByPin.put(GpioPin.Pin129, Gpio129);
            this.statesByPin.put(GpioPin.Pin130, Gpio130);
            this.statesByPin.put(GpioPin.PinUsbDcEn, GpioUsbDcEn);
            // The seven puts use distinct keys, so the size matches GpioPin.values().length only
            // while there is one put per constant. Adding a GpioPin without a put here makes
            // UhfPower fail during class initialisation.
            if (statesByPin.size() != GpioPin.values().length) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Takes levels in the order 7, 76, 77, 127, 129, 130, UsbDcEn and returns false at the
         * first pin whose level its stored mode does not accept. For the Uhf row, a reading with
         * Pin76 on fails at the second check.
         */
        private boolean matchesPins(final boolean Gpio7, final boolean Gpio76,
                                    final boolean Gpio77, final boolean Gpio127, final boolean Gpio129,
                                    final boolean Gpio130, final boolean GpioUsbDcEn) {
            if (!accepts(statesByPin.get(GpioPin.Pin7), Gpio7)) {
                return false;
            }
            if (!accepts(statesByPin.get(GpioPin.Pin76), Gpio76)) {
                return false;
            }
            if (!accepts(statesByPin.get(GpioPin.Pin77), Gpio77)) {
                return false;
            }
            if (!accepts(statesByPin.get(GpioPin.Pin127), Gpio127)) {
                return false;
            }
            if (!accepts(statesByPin.get(GpioPin.Pin129), Gpio129)) {
                return false;
            }
            if (!accepts(statesByPin.get(GpioPin.Pin130), Gpio130)) {
                return false;
            }
            if (!accepts(statesByPin.get(GpioPin.PinUsbDcEn), GpioUsbDcEn)) {
                return false;
            }
            return true;
        }

        /**
         * High accepts only an on pin, Low only an off pin, Ignore either.
         */
        private static boolean accepts(final Pin.PowerMode mode, final boolean on) {
            return mode == Pin.PowerMode.Ignore || (mode == Pin.PowerMode.High) == on;
        }

        /**
         * Only an explicit false entry in UhfStateTable counts as disabled; a missing entry or
         * true both give false. The outer get never returns null, because getTable creates a map
         * for every FunctionType.
         */
        private boolean isDisabledIn(final UhfPower statement) {
            final Boolean b = UhfStateTable.getTable().get(this.powerType).get(statement.powerType);
            if (b == null) {
                return false;
            } else if (b) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Collects the constants for the requested function and the constants matching the current
         * pin levels. For every current constant that the table marks incompatible with a
         * requested one, it adds that current constant's function. No field of the receiver is
         * read, so the result is the same whichever constant is called.
         */
        public Set<FunctionType> getPowerStates(final FunctionType powerType) {
            final HashSet<UhfPower> statements = new HashSet<UhfPower>();
            for (final UhfPower statement : values()) {
                if (statement.powerType == powerType) {
                    statements.add(statement);
                }
            }

            final Set<FunctionType> ret = new HashSet<FunctionType>();
            // The pins are read once here, before the loops, so every pair is judged against one
            // snapshot of the pin levels.
            final Set<UhfPower> now = new HashSet<UhfPower>(currentStates());
            for (final UhfPower statementN : now) {
                for (final UhfPower statementP : statements) {
                    if (statementN.isDisabledIn(statementP)) {
                        ret.add(statementN.powerType);
                    }
                }
            }

            return Collections.unmodifiableSet(ret);
        }

        /**
         * Returns the constants whose stored modes accept the given levels. With only Uhf defined,
         * Pin127 off, Pin76 off and UsbDcEn on gives {Uhf}, whatever the Ignore pins read.
         */
        private final Set<UhfPower> statesMatching(final boolean Gpio7, final boolean Gpio76,
                                                   final boolean Gpio77, final boolean Gpio127, final boolean Gpio129, final boolean Gpio130,
                                                   final boolean GpioUsbDcEn) {
            final Set<UhfPower> retRaw = new HashSet<UhfPower>();
            for (final UhfPower statement : values()) {
                if (statement.matchesPins(Gpio7, Gpio76, Gpio77, Gpio127, Gpio129, Gpio130,
                        GpioUsbDcEn)) {
                    retRaw.add(statement);
                }
            }
            return Collections.unmodifiableSet(retRaw);
        }

        /**
         * Each pin is read once through get, and its Boolean result is unboxed into a boolean
         * before matching.
         */
        private final Set<UhfPower> currentStates() {
            final boolean Gpio7 = GpioPin.Pin7.get();
            final boolean Gpio76 = GpioPin.Pin76.get();
            final boolean Gpio77 = GpioPin.Pin77.get();
            final boolean Gpio127 = GpioPin.Pin127.get();
            final boolean Gpio129 = GpioPin.Pin129.get();
            final boolean Gpio130 = GpioPin.Pin130.get();
            final boolean GpioUsbDcEn = GpioPin.PinUsbDcEn.get();

            final Set<UhfPower> retRaw = statesMatching(Gpio7, Gpio76, Gpio77, Gpio127, Gpio129,
                    Gpio130, GpioUsbDcEn);
            return Collections.unmodifiableSet(retRaw);
        }


        /**
         * Walks GpioPin in declaration order, switching High pins on and Low pins off and leaving
         * Ignore pins untouched. For Uhf that means Pin76 off, then Pin127 off, then PinUsbDcEn
         * on.
         */
        public void powerOn() {
            for (final GpioPin pin : GpioPin.values()) {
                final Pin.PowerMode state = statesByPin.get(pin);
                if (state == Pin.PowerMode.High) {
                    pin.set(true);
                } else if (state == Pin.PowerMode.Low) {
                    pin.set(false);
                }
            }
        }

        /**
         * Only High pins are switched off, and Low pins keep their levels. For Uhf, only
         * PinUsbDcEn changes; Pin76 and Pin127 stay off.
         */
        public void powerOff() {
            for (final GpioPin pin : GpioPin.values()) {
                final Pin.PowerMode state = statesByPin.get(pin);
                if (state == Pin.PowerMode.High) {
                    pin.set(false);
                }
            }

        }

        /**
         * Each row names a function and holds one int per entry of the functions array in
         * getTable. At index i, 0 records incompatibility and 1 compatibility between the row's
         * function and functions[i].
         */
        private static enum UhfStateTable {
            P6(FunctionType.Uhf, -1),;

            private final FunctionType function;
            private final int[] pinStates;

            UhfStateTable(final FunctionType function, final int... fs) {
                this.function = function;
                this.pinStates = fs;
            }

            /**
             * Filled lazily by getTable; while it is empty, the table has not been built.
             */
            public final static HashMap<FunctionType, HashMap<FunctionType, Boolean>> table = new HashMap<FunctionType, HashMap<FunctionType, Boolean>>();

            // 延迟构建功能之间的兼容表: 0 表示不兼容, 1 表示兼容, 其他值忽略
            public final static synchronized HashMap<FunctionType, HashMap<FunctionType, Boolean>> getTable() {
                // The check and the fill run under the class lock of this synchronized static
                // method, so concurrent first callers build the table only once.
                if (table.isEmpty()) {

                    final FunctionType[] functions = {FunctionType.Uhf};

                    // Every FunctionType gets an inner map first, so later lookups by function
                    // return a map rather than null.
                    for (final FunctionType f : FunctionType.values()) {
                        table.put(f, new HashMap<FunctionType, Boolean>());
                    }

                    for (final UhfStateTable p : values()) {
                        final FunctionType function = p.function;
                        final int[] fs = p.pinStates;
                        Boolean judge;
                        // Values other than 0 or 1 skip ahead before functions[i] is read, so P6's
                        // only value, -1, records no pair. A 0 or 1 at an index past the functions
                        // array would throw ArrayIndexOutOfBoundsException.
                        for (int i = 0; i < fs.length; i++) {
                            judge = null;
                            if (fs[i] == 0) {
                                judge = false;
                            } else if (fs[i] == 1) {
                                judge = true;
                            } else {
                                continue;
                            }
                            if (judge != null) {
                                // Both directions are stored, so a lookup from either function
                                // gives the same answer.
                                table.get(function).put(functions[i], judge);
                                table.get(functions[i]).put(function, judge);
                            }
                        }
                    }
                }
                return table;
            }
        }
    }

    @Override
    public Set<FunctionType> getFunctions(final FunctionType powerType) {
        // UhfPower has one constant, so values()[0] is Uhf, and getPowerStates reads none of its
        // fields.
        return UhfPower.values()[0].getPowerStates(powerType);
    }

    /**
     * UHF的电源控制.
     */
    public void powerOnUhf() {
        // VBAT_EN is switched on before the UHF pin pattern is applied.
        enableVbat();
        UhfPower.Uhf.powerOn();

    }

    /**
     * UHF 的电源关.
     */
    public void powerOffUhf() {
        // Only PinUsbDcEn goes off; VBAT_EN and the Low pins keep their state.
        UhfPower.Uhf.powerOff();

    }

    protected void enableVbat() {
        PowerGpio.VBAT_EN.set(true);
    }

    /**
     * 初始化时打开 VBAT_EN.
     */
    @Override
    public void init(Context context) {
        enableVbat();
    }

    /**
     * Static, so shared by every instance, and written only by startCloseLan.
     */
    private static long lastCloseTimeMs = 0;
    private static final long minReopenIntervalMs = 2000;

    @Override
    public void startOpenLan() {
        // At least 2000 ms must pass between closeNetwork and the next open. Closed at 10000 and
        // opened at 10500 sleeps 1500 ms. With lastCloseTimeMs still 0 no sleep happens. The
        // time since boot is used, so changes to the wall clock do not affect the sleep.
        long currentTime = SystemClock.elapsedRealtime();
        long fromLastCloseTime = currentTime - lastCloseTimeMs;
        if (fromLastCloseTime < minReopenIntervalMs) {
            long needSleepTime = minReopenIntervalMs - fromLastCloseTime;
            if (DebugLog.isEnabled()) {
                DebugLog.debug(LOG_TAG, "现在打开网卡需要休眠ms-->" + needSleepTime);
            }
            SystemClock.sleep(needSleepTime);
        }
        // After any wait, Pin129 goes high and VBAT_EN on before the openlan service is started.
        GpioPin.Pin129.set(true);
        enableVbat();
        CommShell.execShell("start openlan");
    }

    @Override
    public void startCloseLan() {
        // Pin129 goes low before closelan starts. The close time is taken after the command
        // returns, so the reopen gap counts from the end of this call.
        GpioPin.Pin129.set(false);
        CommShell.execShell("start closelan");
        lastCloseTimeMs = SystemClock.elapsedRealtime();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(LOG_TAG, "当前关闭网卡关闭时间ms--》" + lastCloseTimeMs);
        }
    }


    @Override
    public ModuleRegistry getModuleRegistry() {
        return this.powerOps;
    }

    /**
     * Each module below keeps its own powered flag. obtain and relinquish flip that flag
     * independently of the power calls, so a module can be obtained while unpowered.
     */
    private ModuleRegistry powerOps = new ModuleRegistry() {

        private final UhfModule uhfModule = new UhfModule() {
            // On ST907, the UART3 rail goes on and Pin130 low before the common UHF sequence. The
            // far-IR module drives Pin130 high, so the last of the two power-on calls decides its
            // level.
            @Override
            public synchronized void powerOn() {
                // 通过 proc 写 UART3_3V3_EN
                if (ProductSdk.getInstance().getProduct() == ProductModel.ST907) {
                    PowerGpio.UART3_3V3_EN.set(true);
                    GpioPin.Pin130.set(false);
                }
                powerOnUhf();
                uhfPowered = true;
            }

            @Override
            public synchronized void powerOff() {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(LOG_TAG, "UHF powerOff");
                }
                powerOffUhf();
                uhfPowered = false;
                if (ProductSdk.getInstance().getProduct() == ProductModel.ST907) {
                    PowerGpio.UART3_3V3_EN.set(false);
                }

            }

            @Override
            public String getPath() {
                return TtyDevice.ttyMSM2.getPath();
            }

            // Set by powerOn and cleared by powerOff.
            private boolean uhfPowered = false;

            @Override
            public synchronized boolean isPowered() {
                // Reports the flag set by the power calls, not the pin levels read back.
                return uhfPowered;
            }


            // Tracks only obtain and relinquish; isObtainedHere returns it.
            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> obtain() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void relinquish() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isObtainedHere() {
                return powered;
            }

            @Override
            public UhfConfig getConfig() {
                return uhfState;
            }

            // getModelHolder returns null; only the mode holder is provided.
            private final UhfConfig uhfState = new UhfConfig() {

                @Override
                public UhfModelHolder getModelHolder() {
                    return null;
                }

                @Override
                public UhfModeHolder getModeHolder() {
                    return uhfModeHolder;
                }

            };


            // Reports the fixed mode DefaultAsBuildOut with no id; set throws
            // UnsupportedOperationException for any mode.
            private final UhfConfig.UhfModeHolder uhfModeHolder = new UhfConfig.UhfModeHolder() {

                @Override
                public UhfMode get() {
                    return UhfMode.DefaultAsBuildOut;
                }

                @Override
                public boolean hasId() {
                    return false;
                }

                @Override
                public void set(final UhfMode uhfBuildMode)
                        throws IOException {
                    throw new UnsupportedOperationException();
                }

                @Override
                public Set<UhfMode> getValidValues() {
                    return null;
                }

            };
        };

        @Override
        public UhfModule getUhfModule() {
            return uhfModule;
        }

        private final LowFreqModule lowFreqModule = new LowFreqModule() {

            @Override
            public String getPath() {
                return TtyDevice.ttyMSM2.getPath();
            }


            // Runs the UHF module's full powerOn and then sets VBAT_EN. Both methods are
            // synchronized, so the low-frequency lock is held while the UHF lock is taken.
            @Override
            public synchronized void powerOn(final LowFreqModel transceiverModel) {
                uhfModule.powerOn();
                PowerGpio.VBAT_EN.set(true);
            }

            // After UHF power-off, this also clears VBAT_EN, which init, UHF power-on and
            // startOpenLan rely on having set.
            @Override
            public synchronized void powerOff() {
                uhfModule.powerOff();
                PowerGpio.VBAT_EN.set(false);
            }

            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> obtain() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void relinquish() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isObtainedHere() {
                return powered;
            }

            @Override
            public LfConfig getConfig() {
                return lowFreqState;

            }

            LfConfig lowFreqState = new LfConfig() {

                @Override
                public LfModeHolder getModeHolder() {
                    return lfModeHolder;
                }

                @Override
                public LfModelHolder getModelHolder() {
                    return null;
                }
            };

            private final LfConfig.LfModeHolder lfModeHolder = new LfConfig.LfModeHolder() {

                @Override
                public boolean hasId() {
                    return false;
                }

                @Override
                public LowFreqMode get() {
                    return LowFreqMode.BuildOut;
                }

                @Override
                public void set(final LowFreqMode lfBuildMode) throws IOException {
                    throw new UnsupportedOperationException();
                }

                // BuildOut is the only valid mode, returned in an unmodifiable set; set rejects
                // every mode.
                @Override
                public Set<LowFreqMode> getValidValues() {
                    final HashSet<LowFreqMode> retRaw = new HashSet<LowFreqMode>();
                    retRaw.add(LowFreqMode.BuildOut);
                    return Collections.unmodifiableSet(retRaw);
                }

            };

        };

        @Override
        public LowFreqModule getLowFreqModule() {
            return lowFreqModule;
        }

        private final FarIrModule farIrModule = new FarIrModule() {

            // Far IR uses ttyMSM2 at 1200 baud, with 8 data bits, Parity.Event and one stop bit.
            @Override
            public SerialPort.PortConfig getPortConfig() {
                return SerialPort.PortConfig.of(TtyDevice.ttyMSM2.getPath(), 1200, 386,
                        SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event,
                        SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
            }

            // Switches VBAT_EN, UART3_3V3_EN and Pin130 on in that order. powerOff drops
            // UART3_3V3_EN and Pin130 but leaves VBAT_EN on.
            @Override
            public synchronized void powerOn() {
                PowerGpio.VBAT_EN.set(true);
                PowerGpio.UART3_3V3_EN.set(true);
                GpioPin.Pin130.set(true);
            }

            @Override
            public synchronized void powerOff() {
                PowerGpio.UART3_3V3_EN.set(false);
                GpioPin.Pin130.set(false);
            }

            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> obtain() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void relinquish() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isObtainedHere() {
                return powered;
            }

            @Override
            public FarIrConfig getConfig() {
                return farIrConfig;
            }

            private final FarIrConfig farIrConfig = new FarIrConfig() {

                @Override
                public FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
                    return farIrBuildModeControl;
                }

            };


            private final FarIrConfig.FarIrBuildModeHolder farIrBuildModeControl = new FarIrConfig.FarIrBuildModeHolder() {

                @Override
                public boolean hasId() {
                    return false;
                }

                @Override
                public FarIrBuildMode get() {
                    return FarIrBuildMode.DefaultAsBuildOut;
                }

                @Override
                public void set(final FarIrBuildMode farIrBuildMode) throws IOException {
                    throw new UnsupportedOperationException();
                }

            };
        };

        // Throws IllegalStateException unless ProductSdk reports ST907, even though the module
        // object is built for every product.
        @Override
        public FarIrModule getFarIrModule() {
            if (ProductSdk.getInstance().getProduct() != ProductModel.ST907) {
                throw new IllegalStateException();
            }
            return farIrModule;
        }

        private final FingerPrintModule fingerPrintModule = new FingerPrintModule() {

            // The fingerprint module uses ttyMSM0 at 115200 baud, with 8 data bits, a null parity
            // argument and one stop bit.
            @Override
            public SerialPort.PortConfig getPortConfig() {
                return SerialPort.PortConfig.of(TtyDevice.ttyMSM0.getPath(), 115200, 258,
                        SerialPortOpener.TermiosConfigurator.DataBits.CSize8, null, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
            }

            // Power is the single Pin77 line; getConfig below returns null.
            @Override
            public synchronized void powerOn() {
                GpioPin.Pin77.set(true);
            }

            @Override
            public synchronized void powerOff() {
                GpioPin.Pin77.set(false);
            }

            @Override
            public FingerPrintConfig getConfig() {
                return null;
            }

            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> obtain() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void relinquish() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isObtainedHere() {
                return powered;
            }

        };

        @Override
        public FingerPrintModule getFingerPrintModule() {
            return fingerPrintModule;
        }

    };

    @Override
    public DeviceBase getDeviceBase() {
        return barcodeModule;
    }

    DeviceBase barcodeModule = new DeviceBase() {

        private boolean enabled = false;

        // The barcode scanner uses /dev/ttyHS1 at 9600 baud and is powered and triggered through
        // the scan_se955 sysfs files.
        @Override
        public String getPath() {
            return "/dev/ttyHS1";
        }

        @Override
        public int getBaudRate() {
            return 9600;
        }

        @Override
        public void powerOn() {
            // powerOn writes "on" to power_status and sets enabled. powerOff below writes
            // "off" and clears it.
            CommShell.execShell("echo on > /sys/devices/platform/scan_se955/power_status");
            enabled = true;
        }


        @Override
        synchronized public boolean isPowered() {
            // Reflects only the last powerOn or powerOff call, not the power_status file.
            return enabled;
        }


        @Override
        public void powerOff() {
            CommShell.execShell("echo off > /sys/devices/platform/scan_se955/power_status");
            enabled = false;
        }


        // trigOn writes "on" to start_scan and trigOff writes "off"; neither checks enabled.
        @Override
        public void trigOn() {
            CommShell.execShell("echo on > /sys/devices/platform/scan_se955/start_scan");
        }


        @Override
        public void trigOff() {
            CommShell.execShell("echo off >/sys/devices/platform/scan_se955/start_scan");
        }

        private boolean ready = false;

        @Override
        public Set<FunctionType> obtain() {
            // Calling obtain sets ready. relinquish clears it, so isObtainedHere is true only
            // after an obtain call since the last relinquish.
            ready = true;
            return new HashSet<FunctionType>();
        }

        @Override
        public boolean isObtainedHere() {
            return ready;
        }

        @Override
        public void relinquish() {
            ready = false;
        }

        @Override
        public BarcodeConfig getConfig() {
            return deviceState;
        }

        // Exposes only the model holder; getModeHolder returns null.
        BarcodeConfig deviceState = new BarcodeConfig() {

            @Override
            public BarcodeConfig.BarcodeModelHolder getModelHolder() {
                return functionSlot;
            }

            @Override
            public BarcodeConfig.BarcodeModeHolder getModeHolder() {
                return null;
            }
        };

        // The model is fixed at TriggedByPin with no id. clear does nothing, set throws
        // UnsupportedOperationException, and getValidValues returns a one-element unmodifiable
        // set.
        BarcodeConfig.BarcodeModelHolder functionSlot = new BarcodeConfig.BarcodeModelHolder() {


            @Override
            public boolean hasId() {
                return false;
            }


            @Override
            public BarcodeModel get() {
                return BarcodeModel.TriggedByPin;
            }

            @Override
            public void clear() {

            }

            @Override
            public void set(final BarcodeModel barcodeModuleModelConfiguration)
                    throws IOException {
                throw new UnsupportedOperationException();
            }


            @Override
            public Set<BarcodeModel> getValidValues() {
                final HashSet<BarcodeModel> retRaw = new HashSet<BarcodeModel>();
                retRaw.add(BarcodeModel.TriggedByPin);
                return Collections.unmodifiableSet(retRaw);
            }

        };

    };
}
