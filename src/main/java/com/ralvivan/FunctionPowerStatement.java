/*
 * Decides whether a hardware function may be claimed while other processes hold functions. It
 * keeps one per-function ProcessCounter and a file lock, functionLock, that all constants share.
 * obtain first rejects a function this process already holds, returning an empty set. It then asks
 * findConflicts for functions that are held anywhere and marked not parallel in
 * ParallelFunctionConfig's table. If none are found, it locks the counter's handle. release
 * unlocks that handle. All checks and changes run while functionLock is held. An empty result from
 * obtain means the caller may use the function. A non-empty result lists the blocking
 * FunctionTypes.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each function has its own counter in ProcessCounter zone Data2, named "FunctionPowerStatementFlag." plus
 * the identifier. BarcodeOf2100's identifier is written "Barcode0f2100" with a zero, and changing
 * any identifier opens a different counter. Barcode and BarcodeOf2100 share FunctionType.Barcode.
 */
enum FunctionPowerStatement {
    Barcode(ProductSdk.FunctionType.Barcode, "Barcode"),
    BarcodeOf2100(ProductSdk.FunctionType.Barcode, "Barcode0f2100"),
    FingerPrint(ProductSdk.FunctionType.FingerPrint, "FingerPrint"),
    Lf(ProductSdk.FunctionType.Lf, "Lf"),
    Uhf(ProductSdk.FunctionType.Uhf, "Uhf"),
    FarIr(ProductSdk.FunctionType.FarIr, "FarIr"),
    HfB(ProductSdk.FunctionType.HfB, "HfB"),
    InfraredThermometer(ProductSdk.FunctionType.InfraredThermometer, "InfraredThermometer"),
    LaserRanging(ProductSdk.FunctionType.LaserRanging, "LaserRanging"),

    ;

    /**
     * The counter opens when the enum class initializes, so each constant opens it once per
     * process.
     */
    FunctionPowerStatement(ProductSdk.FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        this.useCounter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);
    }

    private final ProcessCounter useCounter;

    private final static String logTag = "FunctionStatement";

    private final ProductSdk.FunctionType powerType;

    /**
     * One file lock guards every constant's counter operations, so a check-then-lock sequence in
     * obtain cannot interleave with another obtain or release using the same lock.
     */
    private static final ProcessLock functionLock = ProcessLock.createFileLock("functionLocker");

    public ProductSdk.FunctionType getPowerType() {
        return powerType;
    }

    // 由电源类型得到对应的功能,条码按当前条码型号区分
    public static FunctionPowerStatement fromPowerType(ProductSdk.FunctionType powerType) {
        // Maps a FunctionType to its constant. Barcode depends on the configured model:
        // ZebraSE2100 yields BarcodeOf2100, and any other model yields Barcode. HfB,
        // InfraredThermometer and any type not listed throw IllegalArgumentException.
        switch (powerType) {
            case Barcode:
                switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
                    case ZebraSE2100:
                        return BarcodeOf2100;
                    default:
                        return Barcode;
                }
            case FarIr:
                return FarIr;
            case FingerPrint:
                return FingerPrint;
            case Lf:
                return Lf;
            case Uhf:
                return Uhf;
            case LaserRanging:
                return LaserRanging;
            default:
                throw new IllegalArgumentException();
        }
    }

    // 找出新功能引起的冲突功能
    public static Set<FunctionPowerStatement> findConflictsOf(ProductSdk.FunctionType newFunction) {

        return findConflicts(fromPowerType(newFunction));
    }

    // 找出新功能引起的冲突功能
    public static Set<FunctionPowerStatement> findConflicts(
            FunctionPowerStatement newFunctionPowerStatement) {

        // A function this process already holds reports no conflicts at all.
        if (newFunctionPowerStatement.isLockedHere()) {

            return Collections.unmodifiableSet(new HashSet<FunctionPowerStatement>());
        }

        // The conflict set is built while functionLock is held, but it is returned after the lock
        // is released.
        final HashSet<FunctionPowerStatement> 当前冲突的功能集合 = new HashSet<FunctionPowerStatement>();
        try {
            functionLock.lock();

            final HashMap<FunctionPowerStatement, Boolean> parallellMapForParameterFunctionStatement =
                    new HashMap<FunctionPowerStatement, Boolean>();
            // Copies the new function's row from the conflict table. The table has a row for every
            // constant, keyed by every constant. Each entry is true for a pair that may run
            // together and false otherwise.
            parallellMapForParameterFunctionStatement.putAll(
                    ParallelFunctionConfig.getConflictTable().get(newFunctionPowerStatement)
            );

            for (FunctionPowerStatement statement : parallellMapForParameterFunctionStatement.keySet()) {
                // Only pairs marked false count as conflicts. A function's entry for itself stays
                // false in the table, so a function held by another process blocks the same
                // function here.
                if (parallellMapForParameterFunctionStatement.get(statement) != null
                        && !parallellMapForParameterFunctionStatement.get(statement)) {
                    // 功能statement不可并行,观察statement之锁的情况
                    if (statement.isLockedGlobally()) {
                        当前冲突的功能集合.add(statement);
                    }
                }
            }
        } finally {
            functionLock.unlock();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }

    // 申请锁定功能
    public Set<ProductSdk.FunctionType> obtain() {

        try {
            functionLock.lock();
            // Local holds must be 0 or 1. Any other count fails the state check before anything
            // changes.
            int localCount = useCounter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount);
            // A second obtain from the same process succeeds with an empty set and does not lock
            // again.
            if (localCount > 0) {
                if (DebugLog.isEnabled())
                    DebugLog.info(logTag, "obtain:", this.powerType.name(), " is locked here");
                return new HashSet<>();
            }

            // findConflicts is called while functionLock is already held, so it returns its own
            // empty set here only if this function is not held locally. The check above has
            // already ensured that.
            Set<FunctionPowerStatement> conflicts = findConflicts(this);
            if (conflicts.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (FunctionPowerStatement fps : conflicts) {
                    sb.append(" " + fps.name());
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.info(logTag, "obtain:" + this.powerType.name() + " failed with collision :" + sb.toString());
                }
                // The result is converted to FunctionTypes. Barcode and BarcodeOf2100 both map to
                // FunctionType.Barcode, so two conflicts can collapse into one returned type.
                Set<ProductSdk.FunctionType> retRaw = new HashSet<>();
                for (FunctionPowerStatement fs : conflicts) {
                    retRaw.add(fs.powerType);
                }
                return Collections.unmodifiableSet(retRaw);
            }

            if (DebugLog.isEnabled())
                DebugLog.verbose(logTag, "obtain:", powerType.name(), " is not locked here");

            // This lock is what later makes isLockedHere and isLockedGlobally report the function
            // as held.
            useCounter.getHandle().lock();

            if (DebugLog.isEnabled())
                DebugLog.info(logTag, "obtain:" + this.powerType.name() + " relock success");

            // The empty set signals success, the same as the already-held case.
            return new HashSet<>();
        } finally {
            functionLock.unlock();
        }
    }

    // 是否有锁引起的重复锁定于此
    public boolean isRelocked() {
        try {
            functionLock.lock();
            // Returns true when the counter handle reports any stale files.
            return useCounter.getHandle().countStaleFiles() != 0;

        } finally {
            functionLock.unlock();
        }
    }

    // 这个功能是否已经被锁定
    public boolean isLockedGlobally() {
        try {
            functionLock.lock();
            // Counts files across the counter, not just this process's hold. findConflicts uses
            // this to see holds from other processes.
            return useCounter.getHandle().countFiles() != 0;
        } finally {
            functionLock.unlock();
        }
    }

    // 这个功能是否已经被锁定
    public boolean isLockedHere() {
        try {
            functionLock.lock();
            int localCount = useCounter.size();
            // The same 0-or-1 rule as obtain: a count outside that range fails the check instead
            // of returning.
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount);
            return localCount != 0;
        } finally {
            functionLock.unlock();
        }
    }

    // 释放锁定的功能
    public void release() {
        try {
            functionLock.lock();

            int localCount = useCounter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount);

            // Only unlocks when this process holds the function. Releasing an unheld function does
            // nothing.
            if (localCount > 0)
                useCounter.getHandle().unlock();

        } finally {
            functionLock.unlock();
        }
    }


}
