package com.ralvivan;

import android.content.Context;
import android.os.SystemClock;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.ProductModel;
import com.ralvivan.support.util.SerialOptions;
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
final class St308SystemControl extends BaseDevice {
    /**
     * 内部定义了Log.
     */
    private static final String LOG_TAG = "SystemCtlMSM8625_St308_OldSt907V1";

    protected St308SystemControl() {
    }

    /**
     * 内部定义了串口路径.
     */
    private static enum TtyDevice {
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
    private static enum GpioPin implements Pin, Pin.Switchable, Pin.StateReadable {
        /**
         * Declaration order sets the order in which UhfPower.powerOn and powerOff touch the pins:
         * Pin7, Pin76, Pin77, Pin127, Pin129, Pin130, PinUsbDcEn.
         */
        Pin7("/proc/gpio7_ctl"), Pin76("/proc/gpio76_ctl"), Pin77("/proc/gpio77_ctl"), Pin127(
                "/proc/gpio127_ctl"), Pin129("/proc/gpio129_ctl"), Pin130(
                "/proc/gpio130_ctl"), PinUsbDcEn("/proc/usb_dc_en");

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public Boolean isOn() {
            // currentStates unboxes this result to boolean, so a null here throws
            // NullPointerException there.
            return BaseDevice.readPin(getPath());
        }

        @Override
        public void setEnabled(final boolean enable) {
            if (enable) {
                ShellCommand.exec("echo on > " + getPath());
            } else {
                ShellCommand.exec("echo off > " + getPath());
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
    private static enum PowerGpio implements Pin, Pin.Switchable, Pin.StateReadable {
        VBAT_EN("/proc/vbat_en"), UART3_3V3_EN("/proc/uart3_3v3_en"), GPIO80_CTL(
                "/proc/gpio80_ctl");

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public Boolean isOn() {
            return BaseDevice.readPin(getPath());
        }

        @Override
        public void setEnabled(final boolean enable) {
            if (enable) {
                ShellCommand.exec("echo on > " + getPath());
            } else {
                ShellCommand.exec("echo off > " + getPath());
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
         * Arguments follow the constructor order Gpio7, Gpio127, Gpio130, Gpio76, GpioUsbDcEn,
         * Gpio129, Gpio77, not the pin order. So Uhf is Pin7 x, Pin127 o, Pin130 x, Pin76 o,
         * PinUsbDcEn l, Pin129 x, Pin77 x.
         */
        Uhf(FunctionType.Uhf, Pin.PowerMode.x, Pin.PowerMode.o, Pin.PowerMode.x, Pin.PowerMode.o,
                Pin.PowerMode.l, Pin.PowerMode.x, Pin.PowerMode.x),

        ;
        private final Map<GpioPin, Pin.PowerMode> statesByPin = new HashMap<GpioPin, Pin.PowerMode>();
        private final FunctionType powerType;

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
            // Every GpioPin must get an entry. A pin added to GpioPin without a put here makes
            // every UhfPower constant fail to initialise.
            if (statesByPin.size() != GpioPin.values().length) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Parameter order differs from the constructor's and runs in GpioPin declaration order. A
         * state matches only if every pin's mode accepts the read value.
         */
        private boolean matchesPins(final boolean Gpio7, final boolean Gpio76,
                                    final boolean Gpio77, final boolean Gpio127, final boolean Gpio129,
                                    final boolean Gpio130, final boolean GpioUsbDcEn) {
            if (!statesByPin.get(GpioPin.Pin7).accepts(Gpio7)) {
                return false;
            }
            if (!statesByPin.get(GpioPin.Pin76).accepts(Gpio76)) {
                return false;
            }
            if (!statesByPin.get(GpioPin.Pin77).accepts(Gpio77)) {
                return false;
            }
            if (!statesByPin.get(GpioPin.Pin127).accepts(Gpio127)) {
                return false;
            }
            if (!statesByPin.get(GpioPin.Pin129).accepts(Gpio129)) {
                return false;
            }
            if (!statesByPin.get(GpioPin.Pin130).accepts(Gpio130)) {
                return false;
            }
            if (!statesByPin.get(GpioPin.PinUsbDcEn).accepts(GpioUsbDcEn)) {
                return false;
            }
            return true;
        }

        /**
         * Only an explicit false entry counts as a conflict. A missing entry or true means the two
         * functions may be powered together.
         */
        private boolean isDisabledIn(final UhfPower statement) {
            // The outer get never returns null once getTable has run, because getTable adds a map
            // for every FunctionType.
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
         * Returns the function types of the states matching the live pins that conflict with any
         * state of the requested type. The set is empty when no UhfPower constant has that type.
         */
        public Set<FunctionType> getPowerStates(final FunctionType powerType) {
            final HashSet<UhfPower> statements = new HashSet<UhfPower>();
            for (final UhfPower statement : values()) {
                if (statement.powerType == powerType) {
                    statements.add(statement);
                }
            }

            final Set<FunctionType> ret = new HashSet<FunctionType>();
            // Reads all seven pin files on every call.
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

        private final Set<UhfPower> currentStates() {
            final boolean Gpio7 = GpioPin.Pin7.isOn();
            final boolean Gpio76 = GpioPin.Pin76.isOn();
            final boolean Gpio77 = GpioPin.Pin77.isOn();
            final boolean Gpio127 = GpioPin.Pin127.isOn();
            final boolean Gpio129 = GpioPin.Pin129.isOn();
            final boolean Gpio130 = GpioPin.Pin130.isOn();
            final boolean GpioUsbDcEn = GpioPin.PinUsbDcEn.isOn();

            final Set<UhfPower> retRaw = statesMatching(Gpio7, Gpio76, Gpio77, Gpio127, Gpio129,
                    Gpio130, GpioUsbDcEn);
            return Collections.unmodifiableSet(retRaw);
        }


        /**
         * l pins are switched on and o pins off. x pins are left untouched. For Uhf this turns
         * PinUsbDcEn on and Pin76 and Pin127 off.
         */
        public void powerOn() {
            for (final GpioPin pin : GpioPin.values()) {
                final Pin.PowerMode state = statesByPin.get(pin);
                if (state == Pin.PowerMode.l) {
                    pin.setEnabled(true);
                } else if (state == Pin.PowerMode.o) {
                    pin.setEnabled(false);
                }
            }
        }

        /**
         * Only l pins are turned back off. o pins stay off and x pins stay untouched, so for Uhf
         * only PinUsbDcEn changes.
         */
        public void powerOff() {
            for (final GpioPin pin : GpioPin.values()) {
                final Pin.PowerMode state = statesByPin.get(pin);
                if (state == Pin.PowerMode.l) {
                    pin.setEnabled(false);
                }
            }

        }

        private static enum UhfStateTable {
            /**
             * -1 is ignored by getTable, so this entry adds no pairs. isDisabledIn then always
             * returns false and getPowerStates returns an empty set.
             */
            P6(FunctionType.Uhf, -1),;

            private final FunctionType function;
            private final int[] pinStates;

            UhfStateTable(final FunctionType function, final int... fs) {
                this.function = function;
                this.pinStates = fs;
            }

            public final static HashMap<FunctionType, HashMap<FunctionType, Boolean>> table = new HashMap<FunctionType, HashMap<FunctionType, Boolean>>();

            // 延迟构建功能之间的兼容表: 0 表示不兼容, 1 表示兼容, 其他值忽略
            public final static synchronized HashMap<FunctionType, HashMap<FunctionType, Boolean>> getTable() {
                // Builds once, since the first call fills an entry for every FunctionType and the
                // table is no longer empty.
                if (table.isEmpty()) {

                    // Position i in pinStates pairs with functions[i]. A 0 or 1 at a position past
                    // the end of this array throws ArrayIndexOutOfBoundsException.
                    final FunctionType[] functions = {FunctionType.Uhf};

                    for (final FunctionType f : FunctionType.values()) {
                        table.put(f, new HashMap<FunctionType, Boolean>());
                    }

                    for (final UhfStateTable p : values()) {
                        final FunctionType function = p.function;
                        final int[] fs = p.pinStates;
                        Boolean judge;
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
                                // Stored in both directions, so the lookup in isDisabledIn works
                                // whichever function is asked first.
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
    public Set<FunctionType> getPowerStates(final FunctionType powerType) {
        // Any constant gives the same result, because getPowerStates only walks values() and the
        // live pins.
        return UhfPower.values()[0].getPowerStates(powerType);
    }

    /**
     * UHF的电源控制.
     */
    public void powerOnUhf() {
        // VBAT_EN is raised before the UHF pins are driven.
        enableVbat();
        UhfPower.Uhf.powerOn();

    }

    /**
     * UHF 的电源关.
     */
    public void powerOffUhf() {
        // VBAT_EN stays on. Only the UHF l pins are dropped.
        UhfPower.Uhf.powerOff();

    }

    protected void enableVbat() {
        PowerGpio.VBAT_EN.setEnabled(true);
    }

    /**
     * 初始化时打开 VBAT_EN.
     */
    @Override
    public void initialize(Context context) {
        enableVbat();
    }

    /**
     * Static, so the reopen delay is shared by every instance.
     */
    private static long lastCloseTimeMs = 0;
    private static final long minReopenIntervalMs = 2000;

    @Override
    public void openNetwork() {
        // At least 2000 ms must pass between closeNetwork and the next open. Closed at 10000 and
        // opened at 10500 sleeps 1500 ms. With lastCloseTimeMs still 0 no sleep happens. The wall
        // clock is used, so setting it back lengthens the sleep past 2000 ms.
        long currentTime = System.currentTimeMillis();
        long fromLastCloseTime = currentTime - lastCloseTimeMs;
        if (fromLastCloseTime < minReopenIntervalMs) {
            long needSleepTime = minReopenIntervalMs - fromLastCloseTime;
            if (Logger.isDebugEnabled()) {
                Logger.debug(LOG_TAG, "现在打开网卡需要休眠ms-->" + needSleepTime);
            }
            SystemClock.sleep(needSleepTime);
        }
        // Pin129 and VBAT_EN are raised before the openlan service is started.
        GpioPin.Pin129.setEnabled(true);
        enableVbat();
        ShellCommand.exec("start openlan");
    }

    @Override
    public void closeNetwork() {
        GpioPin.Pin129.setEnabled(false);
        ShellCommand.exec("start closelan");
        // The timestamp is taken after closelan is started, so the delay counts from that point.
        lastCloseTimeMs = System.currentTimeMillis();
        if (Logger.isDebugEnabled()) {
            Logger.debug(LOG_TAG, "当前关闭网卡关闭时间ms--》" + lastCloseTimeMs);
        }
    }


    @Override
    public ModuleRegistry getPowerOps() {
        return this.powerOps;
    }

    private ModuleRegistry powerOps = new ModuleRegistry() {

        private final UhfModule uhfModule = new UhfModule() {
            @Override
            public synchronized void powerOn() {
                // 通过 proc 写 UART3_3V3_EN
                if (ProductSdk.getDevice().getProductModel() == ProductModel.ST907) {
                    PowerGpio.UART3_3V3_EN.setEnabled(true);
                    GpioPin.Pin130.setEnabled(false);
                }
                powerOnUhf();
            }

            @Override
            public synchronized void powerOff() {
                if (Logger.isDebugEnabled()) {
                    Logger.error(LOG_TAG, "UHF powerOff");
                }
                powerOffUhf();
                // On ST907 the UART3 rail is dropped after the UHF pins.
                if (ProductSdk.getDevice().getProductModel() == ProductModel.ST907) {
                    PowerGpio.UART3_3V3_EN.setEnabled(false);
                }

            }

            @Override
            public String getPath() {
                return TtyDevice.ttyMSM2.getPath();
            }


            // Tracks only open and close. The power pins are never touched by these methods.
            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> open() {
                // Open is idempotent and always returns a new empty set.
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void close() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isOpen() {
                return powered;
            }

            @Override
            public com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfState getState() {
                return uhfState;
            }

            private final UhfState uhfState = new UhfModule.UhfState() {

                @Override
                public UhfModelHolder getModelHolder() {
                    return null;
                }

                @Override
                public UhfModeHolder getModeHolder() {
                    return uhfModeHolder;
                }

            };


            private final UhfState.UhfModeHolder uhfModeHolder = new UhfState.UhfModeHolder() {

                @Override
                public UhfMode getMode() {
                    return UhfMode.DefaultAsBuildOut;
                }

                @Override
                public boolean isModeChangeable() {
                    return false;
                }

                @Override
                public void setMode(final com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode uhfBuildMode)
                        throws IOException {
                    throw new UnsupportedOperationException();
                }

                @Override
                public Set<UhfMode> getSupportedModes() {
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


            @Override
            public synchronized void powerOn(final LowFreqModel transceiverModel) {
                // Runs the full UHF power-on first, including the ST907 UART3 step, then raises
                // VBAT_EN.
                uhfModule.powerOn();
                PowerGpio.VBAT_EN.setEnabled(true);
            }

            @Override
            public synchronized void powerOff() {
                // Also drops VBAT_EN, which powerOnUhf, openNetwork, initialize and the serial
                // module all raise.
                uhfModule.powerOff();
                PowerGpio.VBAT_EN.setEnabled(false);
            }

            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> open() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void close() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isOpen() {
                return powered;
            }

            @Override
            public com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqState getState() {
                return lowFreqState;

            }

            LowFreqState lowFreqState = new LowFreqState() {

                @Override
                public LfModeHolder getModeHolder() {
                    return lfModeHolder;
                }

                @Override
                public LfModelHolder getModelHolder() {
                    return null;
                }
            };

            private final LowFreqState.LfModeHolder lfModeHolder = new LowFreqState.LfModeHolder() {

                @Override
                public boolean isModeChangeable() {
                    return false;
                }

                @Override
                public LfBuildMode getMode() {
                    return LfBuildMode.BuildOut;
                }

                @Override
                public void setMode(final LfBuildMode lfBuildMode) throws IOException {
                    throw new UnsupportedOperationException();
                }

                @Override
                public Set<LfBuildMode> getSupportedModes() {
                    final HashSet<LfBuildMode> retRaw = new HashSet<LfBuildMode>();
                    retRaw.add(LfBuildMode.BuildOut);
                    return Collections.unmodifiableSet(retRaw);
                }

            };

        };

        @Override
        public LowFreqModule getSerialModule() {
            return lowFreqModule;
        }

        private final SerialModule serialModule = new SerialModule() {

            @Override
            public SerialPort.PortSettings getPortSettings() {
                // ttyMSM2 at 1200 baud, 8 data bits, Parity.Event and one stop bit, with 386
                // passed as given. This is the same tty as the UHF and LF modules.
                return SerialPort.PortSettings.of(TtyDevice.ttyMSM2.getPath(), 1200, 386,
                        SerialOptions.Termios.CharSize.CSize8, SerialOptions.Termios.Parity.Event,
                        SerialOptions.Termios.StopBits.StopBits1);
            }

            @Override
            public synchronized void powerOn() {
                PowerGpio.VBAT_EN.setEnabled(true);
                PowerGpio.UART3_3V3_EN.setEnabled(true);
                // On ST907 the UHF power-on drives Pin130 low, so whichever module powers on last
                // sets Pin130.
                GpioPin.Pin130.setEnabled(true);
            }

            @Override
            public synchronized void powerOff() {
                // VBAT_EN stays on after power-off.
                PowerGpio.UART3_3V3_EN.setEnabled(false);
                GpioPin.Pin130.setEnabled(false);
            }

            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> open() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void close() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isOpen() {
                return powered;
            }

            @Override
            public FarIrBuildModeHolder getBuildModeHolder() {
                return farIrBuildModeHolder;
            }

            private final FarIrBuildModeHolder farIrBuildModeHolder = new FarIrBuildModeHolder() {

                @Override
                public FarIrBuildModeControl getModeControl() {
                    return farIrBuildModeControl;
                }

            };


            private final FarIrBuildModeHolder.FarIrBuildModeControl farIrBuildModeControl = new FarIrBuildModeHolder.FarIrBuildModeControl() {

                @Override
                public boolean isModeChangeable() {
                    return false;
                }

                @Override
                public FarIrBuildMode getMode() {
                    return FarIrBuildMode.DefaultAsBuildOut;
                }

                @Override
                public void setMode(final FarIrBuildMode farIrBuildMode) throws IOException {
                    throw new UnsupportedOperationException();
                }

            };
        };

        @Override
        public SerialModule getScannerModule2() {
            // Only ST907 has this module. Every other model throws IllegalStateException.
            if (ProductSdk.getDevice().getProductModel() != ProductModel.ST907) {
                throw new IllegalStateException();
            }
            return serialModule;
        }

        private final ScannerModule scannerModule = new ScannerModule() {

            @Override
            public SerialPort.PortSettings getPortSettings() {
                // ttyMSM0 at 115200 baud, 8 data bits, null parity and one stop bit, with 258
                // passed as given.
                return SerialPort.PortSettings.of(TtyDevice.ttyMSM0.getPath(), 115200, 258,
                        SerialOptions.Termios.CharSize.CSize8, null, SerialOptions.Termios.StopBits.StopBits1);
            }

            @Override
            public synchronized void powerOn() {
                // Scanner power is Pin77 alone. UhfPower marks Pin77 as x, so UHF power changes
                // leave it alone.
                GpioPin.Pin77.setEnabled(true);
            }

            @Override
            public synchronized void powerOff() {
                GpioPin.Pin77.setEnabled(false);
            }

            @Override
            public PowerControlState getPowerControlState() {
                // Returns null, so callers must not dereference it.
                return null;
            }

            private boolean powered = false;

            @Override
            public synchronized Set<FunctionType> open() {
                if (!powered) {
                    powered = true;
                }
                return new HashSet<FunctionType>();
            }

            @Override
            public synchronized void close() {
                if (powered) {
                    powered = false;
                }
            }

            @Override
            public synchronized boolean isOpen() {
                return powered;
            }

        };

        @Override
        public ScannerModule getScannerModule() {
            return scannerModule;
        }

    };

    @Override
    public DeviceBase getBarcodeModule() {
        return barcodeModule;
    }

    DeviceBase barcodeModule = new DeviceBase() {

        private boolean enabled = false;

        @Override
        public String getCode() {
            return "/dev/ttyHS1";
        }

        @Override
        public int getCode2() {
            return (int) 9600;
        }

        @Override
        public void reset() {
            // reset is what writes "on" to power_status and sets enabled. enable below writes
            // "off" and clears it.
            ShellCommand.exec("echo on > /sys/devices/platform/scan_se955/power_status");
            enabled = true;
        }


        @Override
        synchronized public boolean isEnabled() {
            // Reflects only the last reset or enable call, not the power_status file.
            return enabled;
        }


        @Override
        public void enable() {
            ShellCommand.exec("echo off > /sys/devices/platform/scan_se955/power_status");
            enabled = false;
        }


        @Override
        public void open() {
            ShellCommand.exec("echo on > /sys/devices/platform/scan_se955/start_scan");
        }


        @Override
        public void close() {
            ShellCommand.exec("echo off >/sys/devices/platform/scan_se955/start_scan");
        }

        private boolean ready = false;

        @Override
        public Set<FunctionType> supportedFunctions() {
            // Calling supportedFunctions sets ready. initialize clears it, so isReady is true only
            // after a supportedFunctions call since the last initialize.
            ready = true;
            return new HashSet<FunctionType>();
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void initialize() {
            ready = false;
        }

        @Override
        public DeviceState getState() {
            return deviceState;
        }

        DeviceState deviceState = new DeviceState() {

            @Override
            public FunctionSlot getFunctionSlot() {
                return functionSlot;
            }

            @Override
            public ModeSlot getModeSlot() {
                // No mode slot is provided, so callers get null.
                return null;
            }
        };

        DeviceState.FunctionSlot functionSlot = new DeviceState.FunctionSlot() {


            @Override
            public boolean isModelChangeable() {
                return false;
            }


            @Override
            public ScannerModel getScannerModel() {
                return ScannerModel.TriggedByPin;
            }

            @Override
            public void clearModel() {

            }

            @Override
            public void setScannerModel(final ScannerModel barcodeModuleModelConfiguration)
                    throws IOException {
                // The only model is TriggedByPin, so changing it always throws.
                throw new UnsupportedOperationException();
            }


            @Override
            public Set<ScannerModel> getSupportedModels() {
                final HashSet<ScannerModel> retRaw = new HashSet<ScannerModel>();
                retRaw.add(ScannerModel.TriggedByPin);
                return Collections.unmodifiableSet(retRaw);
            }

        };

    };
}
