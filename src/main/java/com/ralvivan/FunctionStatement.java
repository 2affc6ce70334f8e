/*
 * Tracks, for each hardware function, whether it is held by this process and whether it is held by
 * any process, and grants or refuses new holds using FunctionConflictTable. Each constant owns a
 * ProcessCounter in the Data2 zone named after its identifier. All checks and changes run under
 * one file-based ProcessLock. obtain checks the local count, asks collidingWith for locked
 * functions that may not run beside it, and only then locks the counter; release drops it again.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

enum FunctionStatement {
    Barcode(FunctionType.Barcode, "Barcode"),
    BarcodeOf2100(FunctionType.Barcode, "Barcode0f2100"),
    FingerPrint(FunctionType.FingerPrint, "FingerPrint"),
    Lf(FunctionType.Lf, "Lf"),
    Uhf(FunctionType.Uhf, "Uhf"),
    FarIr(FunctionType.FarIr, "FarIr"),
    LaserIrMeter(FunctionType.LaserIrMeter, "LaserIrMeter"),
    HfB(FunctionType.HfB, "HfB"),
    InfraredThermometer(FunctionType.InfraredThermometer, "InfraredThermometer"),
    LaserRanging(FunctionType.LaserRanging, "LaserRanging"),
    Idcard(FunctionType.Idcard, "Idcard"),
    SamCard(FunctionType.SamCard, "SamCard"),
    SecurityUnit(FunctionType.SecurityUnit, "SecurityUnit"),
    ;
    private static final String LOG_TAG = "FunctionStatement";
    /**
     * A single file lock shared by every constant serializes counter reads and changes across
     * processes.
     */
    private static final ProcessLock locker = ProcessLock.createFileLock("functionLocker");

    private final FunctionType powerType;
    private final ProcessCounter lockCounter;

    FunctionStatement(FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        lockCounter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);
    }

    public FunctionType getPowerType() {
        return powerType;
    }

    /**
     * Maps a public function type to its statement. For Barcode the answer depends on the
     * configured barcode model: ZebraSE2100 gives BarcodeOf2100 and any other model gives Barcode.
     * HfB, LaserIrMeter and InfraredThermometer have no case, so they reach the default and throw
     * IllegalArgumentException.
     */
    public static FunctionStatement fromPowerType(FunctionType function) {
        switch (function) {
            case Barcode:
                switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
                    case ZebraSE2100:
                        return FunctionStatement.BarcodeOf2100;
                }
                return FunctionStatement.Barcode;
            case FarIr:
                return FunctionStatement.FarIr;
            case FingerPrint:
                return FunctionStatement.FingerPrint;
            case Lf:
                return FunctionStatement.Lf;
            case Uhf:
                return FunctionStatement.Uhf;
            case LaserRanging:
                return FunctionStatement.LaserRanging;
            case Idcard:
                return FunctionStatement.Idcard;
            case SamCard:
                return FunctionStatement.SamCard;
            case SecurityUnit:
                return FunctionStatement.SecurityUnit;
            default:
                throw new IllegalArgumentException();
        }
    }

    public static synchronized Set<FunctionStatement> collisionsFor(FunctionType newFunction) {
        return collidingWith(fromPowerType(newFunction));
    }

    public static synchronized Set<FunctionStatement> collidingWith(FunctionStatement newFunctionPowerStatement) {

        // A function already held here reports no collisions, even if other processes now hold
        // conflicting functions.
        if (newFunctionPowerStatement.isHeldHere()) {
            return Collections.unmodifiableSet(new HashSet<FunctionStatement>());
        }
        HashSet<FunctionStatement> 当前冲突的功能集合 = new HashSet<FunctionStatement>();
        try {
            locker.lock();
            HashMap<FunctionStatement, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionStatement, Boolean>();
            parallellMapForParameterFunctionStatement.putAll(FunctionConflictTable.getConflictTable().get(newFunctionPowerStatement));

            for (FunctionStatement fs : parallellMapForParameterFunctionStatement.keySet()) {
                // A partner counts as a collision only when its pair is false and its counter has
                // at least one file. For example, with FarIr locked by another process,
                // collidingWith(Uhf) finds FarIr–Uhf false and returns {FarIr}. With HfB locked
                // instead, HfB–Uhf is true and the set is empty. A function's entry against itself
                // is also false, so it collides with itself when another process holds it.
                if (parallellMapForParameterFunctionStatement.get(fs) == null
                        || parallellMapForParameterFunctionStatement.get(fs).booleanValue()
                        || fs.lockCounter.getHandle().countFiles() == 0) {
                    continue;
                }
                当前冲突的功能集合.add(fs);
            }
        } finally {
            locker.unlock();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }

    public Set<FunctionType> obtain() {
        // Within the process, the class monitor stops collidingWith and other constants' obtain
        // calls from interleaving with this check-then-lock sequence. Across processes, the file
        // lock does the same.
        synchronized (FunctionStatement.class) {
            synchronized (this) {
                try {
                    locker.lock();
                    /**
                     * 不允许并发获取同一模块
                     */
                    final int localCount;
                    CommandTransceiver.Preconditions.checkState((0 == (localCount = lockCounter.size())) || 1 == localCount, "count of " + this.powerType + " should in [0,1],but " + localCount);
                    // When the function is already held here, this returns an empty set, which is
                    // the same result as a fresh success, so callers cannot tell the two apart
                    // from the return value.
                    if (localCount > 0) {
                        if (DebugLog.isEnabled())
                            DebugLog.warn(LOG_TAG, "obtain:", this.powerType.name(), " is locked here");
                        return new HashSet<FunctionType>();
                    }
                    final Set<FunctionStatement> conflicts = collidingWith(this);
                    if (conflicts.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (FunctionStatement fps : conflicts) {
                            sb.append(" " + fps.name());
                        }
                        if (DebugLog.isEnabled())
                            DebugLog.warn(LOG_TAG, "obtain:" + this.powerType.name() + " failed with collision :" + sb.toString());
                        HashSet<FunctionType> retRaw = new HashSet<FunctionType>();
                        // Barcode and BarcodeOf2100 both map to FunctionType.Barcode, so the
                        // returned set can hold fewer entries than conflicts.
                        for (FunctionStatement fs : conflicts) {
                            retRaw.add(fs.powerType);
                        }
                        return Collections.unmodifiableSet(retRaw);
                    }
                    if (DebugLog.isEnabled())
                        DebugLog.info(LOG_TAG, "obtain:", this.powerType.name(), " is not locked here");
                    // Reached only when there are no collisions. It raises the local count from 0
                    // to 1, which isHeldHere and release later check.
                    lockCounter.getHandle().lock();
                    if (DebugLog.isEnabled())
                        DebugLog.warn(LOG_TAG, "obtain:" + this.powerType.name() + " relock success");
                    return new HashSet<FunctionType>();
                } finally {
                    locker.unlock();
                }
            }
        }
    }

    public synchronized boolean hasOtherLocks() {
        try {
            locker.lock();
            return lockCounter.getHandle().countStaleFiles() != 0;
        } finally {
            locker.unlock();
        }
    }

    /**
     * obtain by one of total  handles
     */
    public synchronized boolean isLocked() {
        try {
            locker.lock();
            // Counts files across all handles, so unlike isHeldHere this is true when any process
            // holds the function.
            return lockCounter.getHandle().countFiles() != 0;
        } finally {
            locker.unlock();
        }

    }

    /**
     * obtain by here handle
     */
    public synchronized boolean isHeldHere() {
        try {
            locker.lock();
            final int localCount;
            // The local count must be 0 or 1; any other value fails the state check.
            CommandTransceiver.Preconditions.checkState((0 == (localCount = lockCounter.size())) || 1 == localCount, "count of " + this.powerType + " should in [0,1],but " + localCount);
            return 0 != localCount;
        } finally {
            locker.unlock();
        }

    }

    public synchronized void release() {
        try {
            locker.lock();
            final int localCount;

            CommandTransceiver.Preconditions.checkState((0 == (localCount = lockCounter.size())) || 1 == localCount, "count of " + this.powerType + " should in [0,1],but " + localCount);
            // Releasing a function not held here does nothing rather than raising an error.
            if (localCount > 0) {
                lockCounter.getHandle().unlock();
            }
        } finally {
            locker.unlock();
        }
    }

}
