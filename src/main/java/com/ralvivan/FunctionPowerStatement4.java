/*
 * Describes each function variant's power needs as a fixed level for eleven sysfs pins, and guards
 * its use with a per-variant socket lock named from its identifier. A single file lock, lock, is
 * taken by every method here except fromPowerType. The normal order is: fromPowerType picks the
 * variant for the current configuration; obtain checks conflicts from ConflictTable2 and takes the
 * variant lock; enablePins or disablePins run while it is held; then unlock. obtain returns the
 * conflicting FunctionTypes instead of throwing.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.ralvivan.BaseSystemControl.Pin.PowerMode.High;
import static com.ralvivan.BaseSystemControl.Pin.PowerMode.Ignore;
import static com.ralvivan.BaseSystemControl.Pin.PowerMode.Low;

/**
 * Each constant holds the pin levels one function variant needs, plus its own named lock. The
 * javadocs describe that lock as held per process. Variants that share a FunctionType, such as the
 * three barcode and the two UHF ones, are locked separately.
 */
enum FunctionPowerStatement4 {

    /**
     * 条码的电源配置
     */
    Barcode(FunctionType.Barcode,
            High, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Low, Low,
            "Barcode"),

    /**
     * All eleven levels are Ignore, so enablePins and disablePins change no pin for this variant
     * and its lock only provides exclusion.
     */
    BarcodeOfSe4710(FunctionType.Barcode,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore,
            "BarcodeOfZebraSe4710")
    ,
    BarcodeOfHoneywellN6603(FunctionType.Barcode,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore,
            "BarcodeOfHoneywellN6603")

    ,
    /**
     * 指纹的电源配置
     */
    FingerPrint(FunctionType.FingerPrint,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, High, Low,
            "FingerPrint"),

    /**
     * 打印的电源配置
     */
    Printer(FunctionType.Printer,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, High, Low,
            "Printer"),

    /**
     * UHF的电源配置
     */
    UhfOuter(FunctionType.Uhf,
            Ignore, Ignore, High, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Low, High,
            "UhfOuter"),

    /**
     * UhfInner differs from UhfOuter by leaving xt_uhf_en alone and driving xt_uart_a High instead
     * of Low.
     */
    UhfInner(FunctionType.Uhf,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, High, High,
            "UhfInner"),

    /**
     * LF的电源配置
     */
    Lf(FunctionType.Lf,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, High, High,
            "Lf"),

    /**
     * 远红外的电源配置
     */
    FarIr(FunctionType.FarIr,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, High, High,
            "FarIr")

    ,

    /**
     * 485的电源配置
     */
    Rs485(FunctionType.Rs485,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore,
            "Rs485")
    ,
    /**
     * 远红外体温枪的电源配置
     */
    InfraredThermometer(FunctionType.InfraredThermometer,
            Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore, Ignore,
            "InfraredThermometer")

    ;


    /**
     * <p>声明每个功能所需的电源引脚模式。这里用Map的键值对来表示，"键"表示引脚名，其中与所述功能无关的引脚本次功能调用时不需要改变</p>
     */
    private final Map<SysfsPin4, BaseSystemControl.Pin.PowerMode> pinStates;


    /**
     * Arguments map to pins in order: scanEn→xt_scan_en, DcInEn→xt_dc_in_en, UhfEn→xt_uhf_en,
     * lf→xt_lf_en, rfid5v→xt_rfid_5v_en, io3v3En→xt_reserved_io_3v3_en,
     * printer→xt_reserved_print_io, rfid1/rfid2→xt_reserved_rfid_io1/io2, a/b→xt_uart_a/xt_uart_b.
     * So Barcode means xt_scan_en High and both UART pins Low.
     */
    private FunctionPowerStatement4(FunctionType powerType,
                                    BaseSystemControl.Pin.PowerMode scanEn,
                                    BaseSystemControl.Pin.PowerMode DcInEn,
                                    BaseSystemControl.Pin.PowerMode UhfEn, BaseSystemControl.Pin.PowerMode lf, BaseSystemControl.Pin.PowerMode rfid5v, BaseSystemControl.Pin.PowerMode io3v3En, BaseSystemControl.Pin.PowerMode printer, BaseSystemControl.Pin.PowerMode rfid1, BaseSystemControl.Pin.PowerMode rfid2, BaseSystemControl.Pin.PowerMode a, BaseSystemControl.Pin.PowerMode b,
                                    String identifierId) {

        this.powerType = powerType;
        final Map<SysfsPin4, BaseSystemControl.Pin.PowerMode> pinsStates = new HashMap<>();
        pinsStates.put(SysfsPin4.xt_scan_en, scanEn);
        pinsStates.put(SysfsPin4.xt_dc_in_en, DcInEn);

        pinsStates.put(SysfsPin4.xt_uhf_en, UhfEn);
        pinsStates.put(SysfsPin4.xt_lf_en, lf);
        pinsStates.put(SysfsPin4.xt_rfid_5v_en, rfid5v);
        pinsStates.put(SysfsPin4.xt_reserved_io_3v3_en, io3v3En);

        pinsStates.put(SysfsPin4.xt_reserved_print_io, printer);
        pinsStates.put(SysfsPin4.xt_reserved_rfid_io1, rfid1);
        pinsStates.put(SysfsPin4.xt_reserved_rfid_io2, rfid2);

        pinsStates.put(SysfsPin4.xt_uart_a, a);
        pinsStates.put(SysfsPin4.xt_uart_b, b);
        this.pinStates = Collections.unmodifiableMap(pinsStates);
        // Lock names join the shared prefix and identifierId, not the constant name; Lf, for
        // example, locks FunctionPowerStatementFlag.Lf.
        this.lockFlag = ProcessLock.createSocketLock(FunctionPowerStatement4.functionStatementFlagFileHandlerName + "." + identifierId);

    }

    /**
     * As a compile-time constant, this string is usable inside the constructor even though enum
     * constants are built before the other static fields are set.
     */
    private static final String functionStatementFlagFileHandlerName = "FunctionPowerStatementFlag";
    /**
     * One file lock shared by all variants; each statement method except fromPowerType acquires it
     * around its work.
     */
    static final ProcessLock lock = ProcessLock.createFileLock(functionStatementFlagFileHandlerName);
    private final ProcessLock lockFlag;
    private static final String functionStatementTag = "FunctionStatement";
    final FunctionType powerType;

    /**
     * 收集与传入的功能发生冲突的功能
     */
    public synchronized static Set<FunctionPowerStatement4> collisionsOf(FunctionType newFunction) {
        // Throws IllegalArgumentException for types fromPowerType does not map, such as Rs485 and
        // InfraredThermometer.
        return findCollisions(fromPowerType(newFunction));
    }

    /**
     * <p>寻找与此功能发生冲突且被其他进程占用的功能。</p>
     *
     * @param newFunctionPowerStatement 功能(电源配置)
     * @return 与参数功能发生冲突的功能(电源配置)
     */
    public synchronized static Set<FunctionPowerStatement4> findCollisions(FunctionPowerStatement4 newFunctionPowerStatement) {
        // A variant this process already holds counts as conflict-free, returning an empty set
        // without consulting the table.
        if (newFunctionPowerStatement.isLocked()) {
            return Collections.unmodifiableSet(new HashSet<FunctionPowerStatement4>());
        }
        final HashSet<FunctionPowerStatement4> 当前冲突的功能集合 = new HashSet<>();
        try {
            FunctionPowerStatement4.lock.lock();
            final HashMap<FunctionPowerStatement4, Boolean> parallellMapForParameterFunctionStatement = new HashMap<>();
    /*
    parallellMapForParameterFunctionStatement
    键：其他FunctionStatement类型
    值：true表示该功能可与参数功能并行，false表示冲突
     */
            parallellMapForParameterFunctionStatement.putAll(ConflictTable2.getConflictTable().get(newFunctionPowerStatement));
            for (FunctionPowerStatement4 statement : parallellMapForParameterFunctionStatement.keySet()) {
                // Only entries marked false (conflict) are considered; for Barcode that is every
                // variant, itself included.
                if (parallellMapForParameterFunctionStatement.get(statement) != null && !parallellMapForParameterFunctionStatement.get(statement).booleanValue()) {
                    // A conflicting variant counts only if isHeld, which asks
                    // lockFlag.isLockedByOthers, returns true; one that is configured as
                    // conflicting but not held blocks nothing.
                    if (statement.isHeld()) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.warn(functionStatementTag, "发现一个冲突功能：" + statement.powerType);
                        }
                        当前冲突的功能集合.add(statement);
                    }
                }
            }
        } finally {
            FunctionPowerStatement4.lock.unlock();

        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }

    /**
     * 获取参数所表示的功能的电源配置
     */
    public static FunctionPowerStatement4 fromPowerType(FunctionType function) {
        // Barcode resolves to a model-specific variant for just one model case and to Barcode for
        // all others. Uhf resolves to UhfOuter only for DefaultAsBuildOut. Types without a case
        // throw IllegalArgumentException.
        switch (function) {
            case FarIr:
                return FarIr;
            case FingerPrint:
                return FingerPrint;
            case Lf:
                return Lf;
            case Printer:
                return Printer;
            case Barcode:
                switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
                    case ZebraSE4710:
                        return BarcodeOfSe4710;
                    default:
                        return Barcode;
                }

            case Uhf:
                switch (ProductSdk.getInstance().getModuleRegistry().getUhfModule().getConfig().getModeHolder().get()) {
                    case DefaultAsBuildOut:
                        return UhfOuter;
                    default:
                        return UhfInner;
                }
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * 尝试获取此功能：若存在被其他进程占用的冲突功能，返回这些功能的类型；<br>
     * 否则将此功能锁定并返回空集合
     */
    public Set<FunctionType> obtain() {
        // The class monitor is the one the static synchronized methods use, so the nested
        // findCollisions call re-enters it; together with the shared lock, the collision check and
        // lockFlag.lock happen without another caller of these locks in between.
        synchronized (FunctionPowerStatement4.class) {
        FunctionPowerStatement4.lock.lock();
        try {
            // Already holding the variant returns the same empty set as a fresh success, so
            // callers cannot tell the two apart.
            if (lockFlag.isLockedHere()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(functionStatementTag, "obtain:", powerType.name(), " is locked here");
                }
                return new HashSet<>();
            } else {

                final Set<FunctionPowerStatement4> conflicts = findCollisions(this);
                if (conflicts.size() > 0) {
                    final StringBuilder sb = new StringBuilder();
                    for (final FunctionPowerStatement4 fps : conflicts) {
                        sb.append(" " + fps.name());
                    }
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug(functionStatementTag, "obtain:", powerType.name(), " failed with collision :", sb);
                    }
                    // Conflicts are reported by FunctionType, so variants sharing a type collapse:
                    // a Barcode request blocked by both model-specific barcode variants returns
                    // just {Barcode}.
                    final HashSet<FunctionType> retRaw = new HashSet<>();
                    for (final FunctionPowerStatement4 fs : conflicts) {
                        retRaw.add(fs.powerType);
                    }
                    return Collections.unmodifiableSet(retRaw);
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.info(functionStatementTag, "obtain:", powerType.name(), " is not locked here");
                }

                // The variant lock is taken only after the collision check found nothing, while
                // both locks are still held.
                lockFlag.lock();
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(functionStatementTag, "obtain:" + powerType.name() + " relock success? " + true);
                }

                return new HashSet<>();
            }
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
        }
    }

    /**
     * 判断此功能是否被其他进程占用
     *
     * @return true 此电源键被其他进程占用
     */
    public boolean isHeld() {
        // True when another holder has this variant's lock, per lockFlag.isLockedByOthers;
        // findCollisions relies on this.
        FunctionPowerStatement4.lock.lock();
        try {
            return lockFlag.isLockedByOthers();
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
    }

    /**
     * True when this process holds the variant lock; the handles check it before unlock, and
     * enablePins and disablePins require it.
     */
    public boolean isLocked() {
        FunctionPowerStatement4.lock.lock();
        try {
            return lockFlag.isLockedHere();
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
    }

    /**
     * Releases without checking ownership; the handles shown guard it with isLocked.
     */
    public void unlock() {
        FunctionPowerStatement4.lock.lock();
        try {
            lockFlag.unlock();
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
    }

    public void enablePins() {
        FunctionPowerStatement4.lock.lock();
        try {
            // Pins may only be driven while this process holds the variant; otherwise this throws
            // IllegalStateException.
            if (!isLocked()) {
                throw new IllegalStateException("Obtain the function first please");
            }
            for (final SysfsPin4 pin : pinStates.keySet()) {
                final BaseSystemControl.Pin.PowerMode state = pinStates.get(pin);
                if (state == null) {
                    throw new IllegalStateException("This function has not been implemented");
                }
                // High drives the pin true, Low drives it false and Ignore leaves it alone; for
                // UhfOuter this sets xt_uhf_en and xt_uart_b true and xt_uart_a false.
                switch (state) {
                    case High:
                        pin.set(true);
                        break;
                    case Low:
                        pin.set(false);
                        break;
                    case Ignore:
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
            }
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
    }

    public void disablePins() {
        FunctionPowerStatement4.lock.lock();
        try {
            if (!isLocked()) {
                throw new IllegalStateException("Obtain the function first please");
            }
            for (final SysfsPin4 pin : pinStates.keySet()) {
                final BaseSystemControl.Pin.PowerMode state = pinStates.get(pin);
                if (state == null) {
                    throw new IllegalStateException("This function has not been implemented");
                }
                // Only pins that enabling raised are lowered, and Low and Ignore pins are left;
                // after disablePins on UhfOuter, xt_uhf_en and xt_uart_b go false and xt_uart_a
                // stays false.
                switch (state) {
                    case High:
                        pin.set(false);
                        break;
                    case Low:
                    case Ignore:
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
            }
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }

    }

}
