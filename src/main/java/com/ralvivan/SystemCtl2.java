/*
 * Drives power and serial-routing pins through sysfs switch nodes and arbitrates which of five
 * functions (barcode, fingerprint, low-frequency reader, UHF scanner and far-infrared) may hold
 * power at once. Each handle raises or drops its pins in open/close or setModel/reset, and sets
 * one of four states of the two UART select pins so the single port /dev/ttyHSL1 is routed for
 * that module. Separately, each handle's getFunctions, isAvailable and release go through
 * PowerFunction, which keeps one cross-process flag per function and a conflict table and reads
 * them under the shared powerFlagLock. XT_VBAT_OUT_EN, which several modules turn on, is counted
 * through its own ProcessCounter. Build-mode choices live in static BuildModes holders that every
 * instance shares.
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
 * Overrides the base class's driver, power-manager and conflict queries for this device. All
 * per-module state lives in the handle fields and in the static enums below.
 */
public class SystemCtl2 extends SystemCtlMsm8916 {
    /**
     * 日志使用的TAG
     */
    private static final String TAG = "SystemCtlMsm8916St917Edition2";
    /**
     * 电源功能互斥使用的锁
     */
    private static final ProcessCounter powerFlagLock = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag");

    /**
     * Package-private, so instances can only be created from within com.ralvivan.
     */
    SystemCtl2() {
    }

    /**
     * Each constant names one writable node in the same sysfs directory. The constructor builds
     * the node switch and a per-pin process counter when the enum class initialises.
     */
    public enum ControlPin implements SystemControlBase.Switchable {
        XT_DC_IN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dc_in_en"),
        XT_GPIO_112("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_112"),
        XT_GPIO_114("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_114"),
        XT_GPIO_118("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_118"),
        XT_GPIO_119("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_119"),
        XT_GPIO_49("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_49"),
        XT_LF_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lf_en"),
        XT_UART1_START("/sys/devices/soc.0/xt_dev.68/", "xt_uart1_start"),
        XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en"),
        XT_VCC_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vcc_3v3_en"),
        XT_SCAN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_scan_en"),
        /**
         * These two lower-case pins are the UART select lines; in this class only
         * SerialDevice.applyPlace writes them, always as a pair.
         */
        xt_uart_a("/sys/devices/soc.0/xt_dev.68/", "xt_uart_a"),
        xt_uart_b("/sys/devices/soc.0/xt_dev.68/", "xt_uart_b"),
        ;

        private final static String basePath = "/sys/devices/soc.0/xt_dev.68/";
        private final SystemControlBase.Switchable.FileSwitch sysfsNode;
        private final ProcessCounter pinLock;

        private ControlPin(String path, String shortName) {
            sysfsNode = SystemControlBase.Switchable.FileSwitch.create(path, shortName);
            pinLock = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "pin_" + shortName);
        }

        @Override
        public synchronized String getPath() {
            return sysfsNode.getPath();
        }

        @Override
        public Boolean readState() {
            return null;
        }

        /**
         * Synchronized on the constant, so threads in one process write a given pin one at a time.
         * Every pin except XT_VBAT_OUT_EN is written straight through. XT_VBAT_OUT_EN is turned on
         * by UHF build-out open, low-frequency build-out setModel and far-infrared open, so its
         * writes go through the counting branch below.
         */
        @Override
        public synchronized void setEnabled(final boolean enable) {
            if (this != XT_VBAT_OUT_EN) {
                if (DebugLog.isEnabled()){
                    DebugLog.info(TAG, "" + getPath() + " enabled:" + enable);
                }
                sysfsNode.setEnabled(enable);
            } else {

                //以下代码仅仅适用于XT_VBAT_OUT_EN 理由是XT_VBAT_OUT_EN这个pin控制多个功能模块的共同电源,特殊处理,其它pin都不是如此,禁止在此类的其它任何地方使用pinLock
                int lockTimes = -1;
                // localCount, read from pinLock.size(), must be 0 or 1. Any other value makes
                // checkState fail before the try, so the operation lock is never taken.
                final int localCount = pinLock.size();
                Preconditions.checkState(
                        localCount == 0 || localCount == 1,
                        "localCount!=0&&localCount!=1 current value:" + localCount);
                try {
                    // lockTimes stays -1 unless lockOperations returns. The finally block
                    // therefore calls unlockOperations only after a positive result; if the call
                    // throws or returns 0, nothing is released.
                    lockTimes = BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                        @Override
                        public Integer call() throws InterruptedException {
                            return pinLock.lockOperations();
                        }
                    });
                    if (enable) {
                        // Enabling takes a count only when localCount was 0, and takes it before
                        // writing the node. A second enable with localCount 1 adds nothing, for
                        // example far-infrared open after UHF build-out open in the same process.
                        if (localCount == 0) {
                            BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
                                @Override
                                public void run() throws InterruptedException {
                                    pinLock.lock();
                                }
                            });
                        }//锁上后,不会再改变;解锁后,会 增0到1 的状态变化
                        // The node is written high on every enable, whether or not a count was
                        // just taken.
                        sysfsNode.setEnabled(enable);
                    } else {
                        // Disabling drives the node low only when countStaleFiles() returns 0; any
                        // other result leaves it high. This check runs before this process's own
                        // unlock below.
                        if (BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                            @Override
                            public Integer call() throws InterruptedException {
                                return pinLock.countStaleFiles();
                            }
                        }) == 0) {
                            sysfsNode.setEnabled(enable);
                        }//锁上后,不会再改变;解锁后,会 减1到0的状态变化
                        // With localCount 1 the process drops its single count whether or not the
                        // node was written. With 0 there is nothing to drop, so a disable without
                        // a prior enable can only act through the check above.
                        if (localCount > 0) {
                            BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
                                @Override
                                public void run() throws InterruptedException {
                                    pinLock.unlock();
                                }
                            });
                        }
                    }
                } finally {
                    if (lockTimes > 0) {
                        pinLock.unlockOperations();
                    }
                }
            }
        }

    }

    /**
     * Names the one serial device that every module here is given. The routing used for each
     * module is set by applyPlace through the two select pins.
     */
    private enum SerialDevice {
        ttyHSL1("/dev/ttyHSL1"),
        ;

        private final String path;

        public final String getPath() {
            return path;
        }

        SerialDevice(final String path) {
            this.path = path;
        }


        /**
         * Each state is a pair of 0/1 values for xt_uart_a (pinA) and xt_uart_b (pinB), and the
         * digit in its name equals 2·pinA + pinB. For example, ttysWk2 is (1, 0), giving 2·1 + 0 =
         * 2, and ttysWk1 is (0, 1), giving 1. Every close and reset in this class returns to
         * ttysWk0, and barcode open uses it too.
         */
        public enum PortState {
            ttysWk0(0, 0),
            ttysWk2(1, 0),
            ttysWk1(0, 1),
            ttysWk3(1, 1),
            ;
            private final int pinA;
            private final int pinB;

            /**
             * Rejects anything but 0 or 1, so isPinA and isPinB map exactly onto a pin's on/off
             * state. A bad constant would fail while the enum class initialises.
             */
            private PortState(final int aValue, final int bValue) {
                if (aValue != 0 && aValue != 1)
                    throw new IllegalArgumentException();
                if (bValue != 0 && bValue != 1)
                    throw new IllegalArgumentException();
                pinA = aValue;
                pinB = bValue;
            }

            public boolean isPinA() {
                return pinA == 1;
            }

            public boolean isPinB() {
                return pinB == 1;
            }


        }

        /**
         * Null is rejected before any pin moves. Pin A is written before pin B, so between the two
         * writes the lines show the new A with the old B. Going from ttysWk3 (1, 1) to ttysWk0 (0,
         * 0), for instance, passes through (0, 1).
         */
        public void applyPlace(final PortState place) {
            if (place == null)
                throw new IllegalArgumentException();
            ControlPin.xt_uart_a.setEnabled(place.isPinA());
            ControlPin.xt_uart_b.setEnabled(place.isPinB());
        }
    }




    /**
     * Maps the PowerFunction conflicts of powerType back to FunctionType values. An empty set
     * means either that this process already holds powerType's flag or that no conflicting flag is
     * held elsewhere. A FunctionType without a PowerFunction makes fromPowerType throw
     * IllegalArgumentException.
     */
    @Override
    public Set<BarcodeControl.FunctionType> getFunctionDevices(BarcodeControl.FunctionType powerType) {
        final HashSet<BarcodeControl.FunctionType> ret = new HashSet<>();
        final Set<PowerFunction> fss = PowerFunction.conflictsOf(powerType);
        for (PowerFunction f : fss) {
            ret.add(f.powerType);
        }
        return Collections.unmodifiableSet(ret);
    }

    /**
     * One constant per powered function, each owning a cross-process SingleInstanceLock. Taking
     * that lock is what obtain grants, and giving it up is what release does; the conflict scan
     * compares it with the other functions' locks.
     */
    private enum PowerFunction {
        Barcode(BarcodeControl.FunctionType.Barcode, "Barcode"),
        FingerPrint(BarcodeControl.FunctionType.FingerPrint, "FingerPrint"),
        Lf(BarcodeControl.FunctionType.Lf, "Lf"),
        Uhf(BarcodeControl.FunctionType.Uhf, "Uhf"),
        FarIr(BarcodeControl.FunctionType.FarIr, "FarIr"),
        ;
        private final BarcodeControl.FunctionType powerType;
        private final SingleInstanceLock powerFlag;

        PowerFunction(final BarcodeControl.FunctionType powerType, final String identifierId) {
            this.powerType = powerType;
            // Each flag's name is the shared prefix plus the identifier, so Barcode's is
            // FunctionPowerStatementFlag.Barcode. The prefix matches powerFlagLock's name, but the
            // two are separate objects.
            powerFlag = new SingleInstanceLock("FunctionPowerStatementFlag." + identifierId);
        }

        /**
         * Maps case by case, so any FunctionType without a case here throws
         * IllegalArgumentException. A null argument fails with NullPointerException from the enum
         * switch itself.
         */
        public static PowerFunction fromPowerType(BarcodeControl.FunctionType function) {
            switch (function) {
                case Barcode:
                    return Barcode;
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

        /**
         * Static synchronized, so it holds the PowerFunction class monitor while it converts the
         * type and delegates to the overload below, which is synchronized on the same monitor.
         */
        public static synchronized Set<PowerFunction> conflictsOf(BarcodeControl.FunctionType newFunction) {
            return conflictsOf(fromPowerType(newFunction));
        }

        /**
         * This returns an empty set when the function's own isLocked() is true, which is
         * powerFlag.isHeldByUs(). Otherwise it lists every function whose entry is false and whose
         * hasLock() is true. With the table as built, that can include the function itself.
         */
        public static synchronized Set<PowerFunction> conflictsOf(final PowerFunction newFunctionPowerStatement) {
            if (newFunctionPowerStatement.isLocked()) {
                return Collections.unmodifiableSet(new HashSet<PowerFunction>());
            }
            final HashSet<PowerFunction> 当前冲突的功能集合 = new HashSet<>();
            try {
                BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                    @Override
                    public Integer call() throws InterruptedException {
                        return powerFlagLock.lockOperations();
                    }
                });
                // The row holds one Boolean per function: true for a pair listed in ConflictTable
                // as able to run together, false for everything else. Copying it gives the loop a
                // map of its own to iterate.
                final HashMap<PowerFunction, Boolean> parallellMapForParameterFunctionStatement = new HashMap<>();
                parallellMapForParameterFunctionStatement.putAll(PowerFunction.ConflictTable.getConflictTable().get(newFunctionPowerStatement));
                for (PowerFunction statement :
                        parallellMapForParameterFunctionStatement.keySet()) {
                    // With the table as built, every row has an entry for all five functions, so
                    // this null check only matters for a row that lacks a key.
                    if (parallellMapForParameterFunctionStatement.get(statement) != null) {
                        if (!parallellMapForParameterFunctionStatement.get(statement)) {//不并发
                            // hasLock asks whether another holder owns the target's flag, so a
                            // flag held by this process is never counted as a conflict here.
                            if (statement.hasLock()) {//目标已经锁上了,视作冲突
                                当前冲突的功能集合.add(statement);
                            }
                        }
                    }
                }
            } finally {
                // Released in finally, so an exception from the scan, such as a
                // NullPointerException from putAll on a missing row, still frees powerFlagLock.
                powerFlagLock.unlockOperations();
            }
            return Collections.unmodifiableSet(当前冲突的功能集合);
        }

        /**
         * Lists, for each function, the functions it may run alongside; the static block turns
         * this list into the symmetric Boolean table read by conflictsOf. As declared, P1 through
         * P5 pass no extra functions, so every parallelFunctions array is empty. Every entry
         * therefore stays false, and each function conflicts with any flag held elsewhere.
         */
        private enum ConflictTable {
            P1(Barcode),
            P2(FarIr),
            P3(FingerPrint),
            P4(Lf),
            P5(Uhf),
            ;
            private final PowerFunction function;
            private final PowerFunction[] parallelFunctions;
            public static final Map<PowerFunction, Map<PowerFunction, Boolean>> conflictTable;

            static {
                final HashMap<PowerFunction, Map<PowerFunction, Boolean>> 冲突配置 = new HashMap<>();
                // Starts from all-false rows, one per function and each with all five keys, so any
                // pair not listed defaults to conflicting.
                for (PowerFunction f1 : PowerFunction.values()) {
                    HashMap<PowerFunction, Boolean> m = new HashMap<>();
                    m.put(PowerFunction.Barcode, false);
                    m.put(PowerFunction.Lf, false);
                    m.put(PowerFunction.Uhf, false);
                    m.put(PowerFunction.FarIr, false);
                    m.put(PowerFunction.FingerPrint, false);
                    冲突配置.put(f1, m);
                }
                // Each listed pair is set true in both rows, which keeps the table symmetric:
                // P1(Barcode, Lf) would set Barcode→Lf and Lf→Barcode to true. This static block
                // runs after all constants are built, so values() is complete here.
                for (ConflictTable 并行项 : ConflictTable.values()) {
                    PowerFunction 功能配置 = 并行项.function;
                    PowerFunction[] 可并行配置数组 = 并行项.parallelFunctions;
                    for (int i = 0; i < 可并行配置数组.length; i++) {
                        冲突配置.get(功能配置).put(可并行配置数组[i], true);
                        冲突配置.get(可并行配置数组[i]).put(功能配置, true);
                    }
                }
                // Wrapping each row and then the outer map leaves the table read-only once class
                // initialisation ends. getConflictTable hands out this same instance.
                for (PowerFunction function : PowerFunction.values()) {
                    冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
                }
                conflictTable = Collections.unmodifiableMap(冲突配置);
            }

            private ConflictTable(final PowerFunction functionPowerStatement, PowerFunction... fs) {
                function = functionPowerStatement;
                parallelFunctions = fs;
            }

            public static final synchronized Map<PowerFunction, Map<PowerFunction, Boolean>> getConflictTable() {
                return conflictTable;
            }
        }

        /**
         * Tries to take this function's flag under powerFlagLock. It returns an empty set when
         * this process already holds the flag, when no conflict is found, and also when tryLock
         * then fails, which is only logged. A non-empty set lists each conflict's FunctionType and
         * means no lock was tried. The handles learn the outcome through isLocked in isAvailable.
         */
        public Set<BarcodeControl.FunctionType> obtain() {
            try {
                BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                    @Override
                    public Integer call() throws InterruptedException {
                        return powerFlagLock.lockOperations();
                    }
                });
                // Already holding the flag counts as success: the early return skips both
                // conflictsOf and tryLock.
                if (powerFlag.isHeldByUs()) {
                    if (DebugLog. isEnabled()){
                        DebugLog.warn(TAG, "obtain:", this.powerType.name(), " is locked here");
                    }
                    return new HashSet<>();
                } else {
                    // conflictsOf repeats the isLocked check and takes powerFlagLock again while
                    // this method already holds it, so both calls nest inside the outer
                    // lockOperations.
                    Set<PowerFunction> fpss = conflictsOf(this);
                    if (fpss.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (PowerFunction fps :
                                fpss) {
                            sb.append(" " + fps.name());
                        }
                        if (DebugLog. isEnabled()){
                            DebugLog.warn(TAG, "obtain:" + this.powerType.name() + " failed with collision :" + sb.toString());
                        }
                        // Conflicts are turned into FunctionType values. For example, if only
                        // Barcode's flag is held elsewhere, Uhf.obtain returns {Barcode} and
                        // leaves its own flag untaken.
                        final HashSet<BarcodeControl.FunctionType> retRaw = new HashSet<>();
                        for (PowerFunction fs : fpss)
                            retRaw.add(fs.powerType);
                        return Collections.unmodifiableSet(retRaw);
                    }
                }
                if (DebugLog. isEnabled()){
                    DebugLog.info(TAG, "obtain:", this.powerType.name(), " is not locked here");
                }
                boolean obtained = powerFlag.tryLock();
                if (DebugLog. isEnabled()){
                    DebugLog.warn(TAG, "obtain:" + this.powerType.name() + " relock success? " + obtained);
                }
                if (!obtained){
                    DebugLog.error(TAG, "obtain:" + this.powerType.name() + " relock success? " + obtained);
                }
                return new HashSet<>();
            } finally {
                powerFlagLock.unlockOperations();
            }
        }


        /**
         * This reads powerFlag.isLockedByOther(). conflictsOf relies on it for every function in
         * the row.
         */
        synchronized public boolean hasLock() {
            try {
                BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                    @Override
                    public Integer call() throws InterruptedException {
                        return powerFlagLock.lockOperations();
                    }
                });
                return powerFlag.isLockedByOther();
            } finally {
                powerFlagLock.unlockOperations();
            }
        }

        /**
         * Reports powerFlag.isLocked(), a different query from isLocked(), which uses
         * isHeldByUs(). barcodeHandle.close uses this one on FarIr before switching XT_SCAN_EN
         * off.
         */
        synchronized public boolean isLockedHere() {
            try {
                BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                    @Override
                    public Integer call() throws InterruptedException {
                        return powerFlagLock.lockOperations();
                    }
                });
                boolean locked =  powerFlag.isLocked();
                return locked;
            } finally {
                powerFlagLock.unlockOperations();
            }
        }

        /**
         * The check behind every handle's isAvailable and release: true only while this holder
         * owns the function's flag.
         */
        synchronized public boolean isLocked() {
            try {
                BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                    @Override
                    public Integer call() throws InterruptedException {
                        return powerFlagLock.lockOperations();
                    }
                });
                return powerFlag.isHeldByUs();
            } finally {
                powerFlagLock.unlockOperations();
            }
        }

        /**
         * Unlocks only a flag this holder owns, so a second release, or a release of a function
         * never obtained, does nothing. The handles check isLocked before calling it, and the
         * check is repeated here under powerFlagLock.
         */
        synchronized public void release() {
            try {
                BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                    @Override
                    public Integer call() throws InterruptedException {
                        return powerFlagLock.lockOperations();
                    }
                });
                if (powerFlag.isHeldByUs()) {
                    powerFlag.unlock();
                }
            } finally {
                powerFlagLock.unlockOperations();
            }
        }
    }


    /**
     * Returns the one per-instance DeviceDriver that hands out the four module handles below.
     */
    @Override
    public BarcodeControl.DeviceDriver getSubDriver() {
        return readerHandles;
    }

    /**
     * Maps each slot to a module: connector to fingerprint, reader to low-frequency, scanner to
     * UHF and serial to far-infrared. The getters read the fields when called, so this field can
     * be declared before the handles it returns.
     */
    private final BarcodeControl.DeviceDriver readerHandles = new BarcodeControl.DeviceDriver() {
        @Override
        public ConnectorDriver getConnector() {
            return fingerPrintHandle;
        }

        @Override
        public ReaderDriver getReader() {
            return lfHandle;
        }

        @Override
        public ScannerDriver getScanner() {
            return uhfHandle;
        }

        @Override
        public SerialDriver getSerial() {
            return farIrHandle;
        }
    };
    //====================================================
    private final BarcodeControl.DeviceDriver.ScannerDriver uhfHandle = new BarcodeControl.DeviceDriver.ScannerDriver() {
        // Reads the UHF build mode through the BarcodeControl singleton rather than this
        // instance's fields. Build-out turns on DC input and the counted XT_VBAT_OUT_EN, drives
        // XT_GPIO_112 low and routes ttysWk2 (A=1, B=0). Build-in turns on XT_VCC_3V3_EN and
        // routes ttysWk1 (A=0, B=1). Any other mode throws before any pin changes. open never
        // consults the power flag; getFunctions and release handle that.
        @Override
        public synchronized void open() {
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    ControlPin.XT_DC_IN_EN.setEnabled(true);
                    ControlPin.XT_VBAT_OUT_EN.setEnabled(true);
                    // Far-infrared open drives XT_GPIO_112 high on the same ttysWk2 routing; here
                    // it is driven low.
                    ControlPin.XT_GPIO_112.setEnabled(false);
                    SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk2);
                    if (DebugLog. isEnabled()){
                        DebugLog.info(TAG, "uhfHandle:powerOn:DefaultAsBuildOut");
                    }
                    break;
                case BuildIn:
                    ControlPin.XT_VCC_3V3_EN.setEnabled(true);
                    SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk1);
                    if (DebugLog. isEnabled()){
                        DebugLog.info(TAG, "uhfHandle:powerOn:BuildIn");
                    }
                    break;
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        // Drops the pins for the mode read at close time, then returns the port to ttysWk0.
        // XT_GPIO_112 is left as open set it, and XT_VBAT_OUT_EN goes through its counter, so that
        // line may stay high.
        @Override
        public synchronized void close() {
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    ControlPin.XT_DC_IN_EN.setEnabled(false);
                    ControlPin.XT_VBAT_OUT_EN.setEnabled(false);
                    SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                    if (DebugLog. isEnabled()){
                        DebugLog.info(TAG, "uhfHandle:powerOff:DefaultAsBuildOut");
                    }
                    break;
                case BuildIn:
                    ControlPin.XT_VCC_3V3_EN.setEnabled(false);
                    SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                    if (DebugLog. isEnabled()){
                        DebugLog.info(TAG, "uhfHandle:powerOff:BuildIn");
                    }
                    break;
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        // Tries to take the UHF flag; see PowerFunction.obtain for what an empty or non-empty
        // result means.
        @Override
        public synchronized java.util.Set<BarcodeControl.FunctionType> getFunctions() {
            final Set<BarcodeControl.FunctionType> sf = PowerFunction.Uhf.obtain();
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", sf);
            }
            return sf;
        }

        // Gives up the UHF flag only when this process holds it; otherwise it only logs.
        @Override
        public synchronized void release() {
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "uhfHandle:relinquish");
            }
            if (PowerFunction.Uhf.isLocked()) {
                PowerFunction.Uhf.release();
                if (DebugLog. isEnabled()){
                    DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
                }
            } else if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==false,do nothing");
            }
        }

        // True only while this process holds the UHF flag, that is, after a getFunctions call that
        // actually took it and before release.
        @Override
        public synchronized boolean isAvailable() {
            boolean isObtainedHere = PowerFunction.Uhf.isLocked();
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
            }
            return isObtainedHere;
        }

        // Both supported modes return the same ttyHSL1 path; only the routing set in open differs.
        // An unknown mode throws IllegalStateException.
        @Override
        public String getName() {
            switch (BarcodeControl.getInstance().getSubDriver().getScanner().getHandle().getConfig()) {
                case DefaultAsBuildOut:
                    if (DebugLog. isEnabled()){
                        DebugLog.info(TAG, "uhfHandle:serialportName:DefaultAsBuildOut");
                    }
                    return SerialDevice.ttyHSL1.getPath();
                case BuildIn:
                    if (DebugLog. isEnabled()){
                        DebugLog.info(TAG, "uhfHandle:serialportName:BuildIn");
                    }
                    return SerialDevice.ttyHSL1.path;
                default:
                    throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
            }
        }

        @Override
        public ScannerHandle getHandle() {
            return scannerHandle;
        }

        // Reads and writes the static BuildModes.uhfBuildModes holder, which every instance
        // shares. isEnabled reports its hasId(), and setConfig passes on any IOException from the
        // store.
        private final ScannerHandle scannerHandle = new ScannerHandle() {
            @Override
            public BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig getConfig() {
                return BuildModes.uhfBuildModes.get();
            }

            @Override
            public void setConfig(BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig uhfConfiguration) throws IOException {
                BuildModes.uhfBuildModes.set(uhfConfiguration);
            }

            @Override
            public boolean isEnabled() {
                return BuildModes.uhfBuildModes.hasId();
            }
        };


    };
    //====================================================
    private final BarcodeControl.DeviceDriver.ReaderDriver lfHandle = new BarcodeControl.DeviceDriver.ReaderDriver() {
        // The model whose pins setModel last powered, or null before the first setModel and after
        // reset. reset uses it to choose which pins to clear.
        private BarcodeControl.DeviceDriver.ReaderDriver.TransceiverModel currentModel;

        // Null is rejected before anything changes, and a previous model is reset first so its
        // pins drop before the new ones rise. In DefaultAsBuildIn the model does not matter:
        // XT_LF_EN goes on and the port routes ttysWk3 (A=1, B=1). In BuildOut, models A, B, B2
        // and C take the counted XT_VBAT_OUT_EN and model D takes XT_DC_IN_EN, both routed as
        // ttysWk2.
        @Override
        public synchronized void setModel(BarcodeControl.DeviceDriver.ReaderDriver.TransceiverModel transceiverModel) {

            if (transceiverModel == null) {
                throw new IllegalArgumentException();
            }
            if (currentModel != null) {
                //释放已经占用的硬件资源
                reset();
            }
            currentModel = transceiverModel;
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            }
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    ControlPin.XT_LF_EN.setEnabled(true);
                    SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk3);
                    break;
                case BuildOut:
                    switch (transceiverModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                        case TransceiverModelC:
                            ControlPin.XT_VBAT_OUT_EN.setEnabled(true);
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk2);
                            break;
                        case TransceiverModelD:
                            ControlPin.XT_DC_IN_EN.setEnabled(true);
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk2);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("unknown lf configuration");
            }
        }

        // Returns at once when no model is set, so repeated resets do nothing. Otherwise it clears
        // the pins chosen by the current mode and model, routes ttysWk0 and forgets the model. The
        // mode is read now, not when setModel ran.
        @Override
        public synchronized void reset() {
            if (currentModel == null) {
                return;
            }
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            }
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    switch (currentModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                            ControlPin.XT_LF_EN.setEnabled(false);
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                            break;
                        case TransceiverModelC:
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                            break;
                        case TransceiverModelD:
                            ControlPin.XT_LF_EN.setEnabled(false);
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                case BuildOut:
                    switch (currentModel) {
                        case TransceiverModelA:
                        case TransceiverModelB:
                        case TransceiverModelB2:
                        case TransceiverModelC:
                            ControlPin.XT_VBAT_OUT_EN.setEnabled(false);
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                            break;
                        case TransceiverModelD:
                            ControlPin.XT_DC_IN_EN.setEnabled(false);
                            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
                            break;
                        default:
                            throw new IllegalStateException("unknown lf model");
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("unknown lf configuration");
            }
            currentModel = null;
        }

        // Same flag handling as the UHF handle, applied to the Lf flag.
        @Override
        public synchronized java.util.Set<BarcodeControl.FunctionType> getFunctions() {
            final Set<BarcodeControl.FunctionType> sf = PowerFunction.Lf.obtain();
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "lfHandle:obtainOrCollision:", sf);
            }
            return sf;
        }

        @Override
        public synchronized void release() {
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "lfHandle:relinquish");
            }
            if (PowerFunction.Lf.isLocked()) {
                PowerFunction.Lf.release();
                if (DebugLog. isEnabled()){
                    DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
                }
            } else if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==false,do nothing");
            }
        }

        @Override
        public synchronized boolean isAvailable() {
            boolean f = PowerFunction.Lf.isLocked();
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "lfHandle:isObtainedHere==", f);
            }
            return f;
        }

        // Both supported modes return the ttyHSL1 path. Any other mode throws
        // UnsupportedOperationException, not the IllegalStateException the UHF handle throws.
        @Override
        public String getName() {
            if (DebugLog. isEnabled()){
                DebugLog.debug(TAG, "当前低频配置为：", BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig());
            }
            switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
                case DefaultAsBuildIn:
                    return SerialDevice.ttyHSL1.path;
                case BuildOut:
                    return SerialDevice.ttyHSL1.path;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public TransceiverHandle getHandle() {
            return transceiverHandle;
        }

        // Backed by the static lfBuildModes holder. setModel, reset and getName read the mode
        // through the singleton, not through this field.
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
    //====================================================
    private final BarcodeControl.DeviceDriver.SerialDriver farIrHandle = new BarcodeControl.DeviceDriver.SerialDriver() {
        // Describes ttyHSL1 for the far-infrared module. The two numeric arguments go to
        // PortConfig.of unchanged, with 8 data bits, the Event parity constant and one stop bit.
        @Override
        public SerialPort.PortConfig getAttributes() {
            return SerialPort.PortConfig.of(
                    SerialDevice.ttyHSL1.path,
                    1200,
                    0602,
                    SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                    SerialPortOpener.TermiosConfigurator.Parity.Event,
                    SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
        }

        // XT_SCAN_EN, the counted XT_VBAT_OUT_EN and XT_GPIO_112 go high, then the port routes
        // ttysWk2 (A=1, B=0), the same routing as UHF build-out. Barcode open also turns
        // XT_SCAN_EN on, and barcode close checks FarIr.isLockedHere before clearing it.
        @Override
        public synchronized void open() {
            ControlPin.XT_SCAN_EN.setEnabled(true);
            ControlPin.XT_VBAT_OUT_EN.setEnabled(true);
            ControlPin.XT_GPIO_112.setEnabled(true);
            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk2);
        }

        // XT_VBAT_OUT_EN goes through its counter and may stay high; the other two pins and the
        // routing are reset directly.
        @Override
        public synchronized void close() {
            ControlPin.XT_SCAN_EN.setEnabled(false);
            ControlPin.XT_GPIO_112.setEnabled(false);
            ControlPin.XT_VBAT_OUT_EN.setEnabled(false);
            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
        }

        // Tries to take the far-infrared flag through PowerFunction.obtain; an empty result does
        // not by itself prove the flag was taken.
        @Override
        synchronized public java.util.Set<BarcodeControl.FunctionType> getFunctions() {
            return PowerFunction.FarIr.obtain();
        }

        @Override
        synchronized public void release() {
            if (PowerFunction.FarIr.isLocked()) {
                PowerFunction.FarIr.release();
            }
        }

        @Override
        synchronized public boolean isAvailable() {
            return PowerFunction.FarIr.isLocked();
        }

        @Override
        public SerialHandle getHandle() {
            return serialHandle;
        }

        // Backed by farIrBuildModes, the one holder created with a null key and no further values.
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
    //====================================================
    private final BarcodeControl.DeviceDriver.ConnectorDriver fingerPrintHandle = new BarcodeControl.DeviceDriver.ConnectorDriver() {
        // Uses the three-argument PortConfig.of, leaving data bits, parity and stop bits to that
        // overload.
        @Override
        public SerialPort.PortConfig getAttributes() {
            return SerialPort.PortConfig.of(SerialDevice.ttyHSL1.path, 115200, 0602);
        }

        // Shares XT_VCC_3V3_EN and the ttysWk1 routing with UHF build-in. That pin is written
        // straight through with no counter, so the first close from either module drives it low.
        @Override
        synchronized public void open() {//指纹模块电源打开
            ControlPin.XT_VCC_3V3_EN.setEnabled(true);
            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk1);
        }

        @Override
        synchronized public void close() {
            ControlPin.XT_VCC_3V3_EN.setEnabled(false);
            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
        }

        // Tries to take the fingerprint flag; see PowerFunction.obtain for the meaning of the
        // result.
        @Override
        synchronized public java.util.Set<BarcodeControl.FunctionType> getFunctions() {
            return PowerFunction.FingerPrint.obtain();
        }

        @Override
        synchronized public void release() {
            if (PowerFunction.FingerPrint.isLocked()) {
                PowerFunction.FingerPrint.release();
            }
        }

        @Override
        synchronized public boolean isAvailable() {
            return PowerFunction.FingerPrint.isLocked();
        }
    };

    /**
     * Power handle for the barcode module, returned by getPowerManager. Unlike the four driver
     * handles, its methods are not synchronized.
     */
    private BarcodeControl.ProductSupport barcodeHandle = new BarcodeControl.ProductSupport() {
        @Override
        public String getName() {
            return SerialDevice.ttyHSL1.path;
        }

        @Override
        public int getId() {
            return 9600;
        }

        // Turns XT_SCAN_EN on and routes ttysWk0, both select pins low, which is the state every
        // close leaves.
        @Override
        public void open() {
            ControlPin.XT_SCAN_EN.setEnabled(true);//开scan_en
            SerialDevice.ttyHSL1.applyPlace(SerialDevice.PortState.ttysWk0);
        }

        // Leaves XT_SCAN_EN on while FarIr.isLockedHere reports true, because far-infrared open
        // drives that pin too. The routing is not changed here.
        @Override
        public void close() {
            if (!PowerFunction.FarIr.isLockedHere()) {
                ControlPin.XT_SCAN_EN.setEnabled(false);//关scan_en
            }
        }

        // stop and start only toggle XT_UART1_START; they check neither open nor the barcode flag.
        @Override
        public void stop() {
            ControlPin.XT_UART1_START.setEnabled(false);//关扫描
        }

        @Override
        public void start() {
            ControlPin.XT_UART1_START.setEnabled(true);//开扫描
        }

        // Tries to take the barcode flag; a non-empty result lists the functions that block it.
        @Override
        public java.util.Set<BarcodeControl.FunctionType> getFunctions() {
            return PowerFunction.Barcode.obtain();
        }

        @Override
        public boolean isAvailable() {
            return PowerFunction.Barcode.isLocked();
        }

        @Override
        public void release() {
            if (PowerFunction.Barcode.isLocked()) {
                PowerFunction.Barcode.release();
            }
        }

        @Override
        public SupportHandle getHandle() {
            return supportHandle;
        }

        // Backed by the static barcodeBuildModes holder. Its release clears that stored value
        // through clear().
        SupportHandle supportHandle = new SupportHandle() {
            @Override
            public SupportFlag getFlag() {
                return BuildModes.barcodeBuildModes.get();
            }

            @Override
            public void setFlag(SupportFlag barcodeModel) throws IOException {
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
     * Returns the barcode handle, which lives outside the DeviceDriver returned by getSubDriver.
     */
    @Override
    public BarcodeControl.ProductSupport getPowerManager() {
        return barcodeHandle;
    }

    /**
     * Static holders, shared by every SystemCtl2 instance, for the build mode of four modules.
     * Each is created from a key and values of its enum, and the handles read and write it through
     * get, set, hasId and clear.
     */
    private static final class BuildModes {
        private static Configurations.ConfigurationBase<BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig>
                lfBuildModes = Configurations.ConfigurationBase.create(
                0x00000000,
                BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.DefaultAsBuildIn,
                BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.DefaultAsBuildIn,
                BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig.BuildOut
        );
        private static Configurations.ConfigurationBase<BarcodeControl.ProductSupport.SupportFlag>
                barcodeBuildModes = Configurations.ConfigurationBase.create(
                0x00000001,
                BarcodeControl.ProductSupport.SupportFlag.TriggedByPin,
                BarcodeControl.ProductSupport.SupportFlag.MotorolaSE655,
                BarcodeControl.ProductSupport.SupportFlag.MotorolaSE955,
                BarcodeControl.ProductSupport.SupportFlag.HoneywellN4313,
                BarcodeControl.ProductSupport.SupportFlag.NewLandEm3070,
                BarcodeControl.ProductSupport.SupportFlag.NewLandEm3096,
                BarcodeControl.ProductSupport.SupportFlag.MindeouE966,
                BarcodeControl.ProductSupport.SupportFlag.ZebraEm1350,
                BarcodeControl.ProductSupport.SupportFlag.TriggedByPin
        );
        private static Configurations.ConfigurationBase<BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig>
                uhfBuildModes = Configurations.ConfigurationBase.create(
                0x00000002,
                BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.DefaultAsBuildOut,
                BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.DefaultAsBuildOut,
                BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig.BuildIn
        );
        /**
         * Unlike the three holders above, which pass integer keys, farIrBuildModes passes a null
         * key and an empty array for its remaining values.
         */
        private static Configurations.ConfigurationBase<BarcodeControl.DeviceDriver.SerialDriver.SerialConfig>
                farIrBuildModes = Configurations.ConfigurationBase.create(
                null,
                BarcodeControl.DeviceDriver.SerialDriver.SerialConfig.DefaultAsBuildOut,
                new BarcodeControl.DeviceDriver.SerialDriver.SerialConfig[0]
        );
    }

}
