/*
 * Tracks, for each hardware function variant, whether the current process holds it, using a named
 * ProcessCounter per constant plus one shared ProcessLock, and decides whether a new hold may be
 * taken by checking the conflict table against the other entries' holds. obtain takes the hold
 * only when no conflicting entry's counter handle reports files, and release gives it back; the
 * device handles call these in pairs. Queries and updates run under the Java monitor and the
 * shared functionLocker together. fromPowerType turns a FunctionType into the variant chosen by
 * the current barcode model or low-frequency mode setting.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

enum FunctionPowerStatement3 {
    Barcode(FunctionType.Barcode, "Barcode"),
    Barcode_N6603(FunctionType.Barcode, "Barcode_N6603"),
    FingerPrint(FunctionType.FingerPrint, "FingerPrint"),
    Lf_Inner(FunctionType.Lf, "Lf_Innter"),
    LF_Outer(FunctionType.Lf, "Lf_Outer"),
    Uhf(FunctionType.Uhf, "Uhf"),
    FarIr(FunctionType.FarIr, "FarIr"),
    Idcard(FunctionType.Idcard, "Idcard"),;

    private final static String TAG = "FunctionStatement";


    private final FunctionType powerType;

    private final ProcessCounter powerFlag;

    private static final ProcessLock functionLocker = ProcessLock.createFileLock("functionLocker");


    FunctionPowerStatement3(FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        // The counter name is the prefix plus the identifier string, as in
        // FunctionPowerStatementFlag.Uhf, so changing an identifier switches to a different
        // counter.
        this.powerFlag = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);
    }


    public FunctionType getPowerType() {
        return this.powerType;
    }

    public static FunctionPowerStatement3 fromPowerType(FunctionType function) {
        switch (function) {
            case Barcode:
                // A HoneywellN6603 model maps to Barcode_N6603; any other model maps to Barcode.
                switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
                    case HoneywellN6603:
                        return Barcode_N6603;
                    default:
                        return Barcode;
                }
            case Uhf:
                return Uhf;
            case FarIr:
                return FarIr;
            case FingerPrint:
                return FingerPrint;
            case Idcard:
                return Idcard;
            case Lf:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    case DefaultAsBuildIn:
                        return Lf_Inner;
                    case BuildOut:
                        return LF_Outer;
                    default:
                        //未知的低频构建方式归为Uhf
                        return Uhf;
                }
            default:
                // Any other FunctionType has no entry here.
                throw new IllegalArgumentException();
        }
    }


    public static synchronized Set<FunctionPowerStatement3> obtainConflictsOf(FunctionType newFunction) {
        return conflictsOf(fromPowerType(newFunction));
    }

    public static synchronized Set<FunctionPowerStatement3> conflictsOf(FunctionPowerStatement3 newFunctionPowerStatement) {
        // An entry already held in this process reports no conflicts at all.
        if (newFunctionPowerStatement.isHeldHere()) {
            return Collections.unmodifiableSet(new HashSet<FunctionPowerStatement3>());
        }

        HashSet<FunctionPowerStatement3> 当前冲突的功能集合 = new HashSet<>();
        try {
            functionLocker.lock();
            HashMap<FunctionPowerStatement3, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionPowerStatement3, Boolean>();
            parallellMapForParameterFunctionStatement
                    .putAll(FunctionConflictTable3.getConflictTable().get(newFunctionPowerStatement));
            //遍历候选项，如果有元素不允许同时建立，而该Statement处于占用状态，则加入结果

            for (FunctionPowerStatement3 statement : parallellMapForParameterFunctionStatement.keySet()) {
                if (parallellMapForParameterFunctionStatement.get(statement) == null)
                    continue;

                if (!parallellMapForParameterFunctionStatement.get(statement))
                    if (statement.powerFlag.getHandle().countFiles() != 0) {
                        当前冲突的功能集合.add(statement);
                    }
            }
        } finally {
            functionLocker.unlock();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }


    //同步块
    public Set<FunctionType> obtain() {
        // The class monitor is taken before the instance monitor, the same order conflictsOf uses
        // when it calls isHeldHere on an entry.
        synchronized (FunctionPowerStatement3.class) {
        synchronized (this) {
        try {
            functionLocker.lock();
            int localCount = powerFlag.size();
            // A local count outside 0 and 1 fails this check instead of being treated as held.
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount);
            if (localCount > 0) {
                if (DebugLog.isEnabled())
                    DebugLog.error(TAG, "obtain:", powerType.name(), " is locked here");
                // Already held in this process: returns an empty set, the same result as a fresh
                // success.
                return new HashSet<FunctionType>();
            } else {
                //计算
                Set<FunctionPowerStatement3> conflicts = conflictsOf(this);
                if (conflicts.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (FunctionPowerStatement3 fps : conflicts) {
                        sb.append(" " + fps.name());
                    }
                    if (DebugLog.isEnabled())
                        DebugLog.error(TAG, "obtain:" + powerType.name() + " failed with collision :" + sb.toString());
                    HashSet<FunctionType> retRaw = new HashSet<>();
                    for (FunctionPowerStatement3 fs : conflicts) {
                        // Barcode and Barcode_N6603 both report FunctionType.Barcode, so two
                        // conflicting barcode entries collapse into one element.
                        retRaw.add(fs.powerType);
                    }
                    return Collections.unmodifiableSet(retRaw);
                } else {
                    if (DebugLog.isEnabled())
                        DebugLog.info(TAG, "obtain:", powerType.name(), " is not locked here");
                    // The hold is taken only after the conflict check, and both run under
                    // functionLocker.
                    powerFlag.getHandle().lock();
                    if (DebugLog.isEnabled())
                        DebugLog.error(TAG, "obtain:" + powerType.name() + " relock success");
                    return new HashSet<>();
                }
            }
        } finally {
            functionLocker.unlock();
        }
        }
        }
    }


    //同步块
    public synchronized boolean isFlagged() {
        try {
            functionLocker.lock();
            // Uses the stale-file count of the handle, unlike isOccupied, which uses the full file
            // count.
            return powerFlag.getHandle().countStaleFiles() != 0;
        } finally {
            functionLocker.unlock();
        }
    }

    //同步块
    public synchronized boolean isOccupied() {
        try {
            functionLocker.lock();
            return powerFlag.getHandle().countFiles() != 0;
        } finally {
            functionLocker.unlock();
        }
    }

    //同步块
    public synchronized boolean isHeldHere() {
        try {
            functionLocker.lock();
            int localCount = powerFlag.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount);
            // Held here means the local counter size is 1.
            return !(localCount == 0);
        } finally {
            functionLocker.unlock();
        }
    }

    //同步块
    public synchronized void release() {
        try {
            functionLocker.lock();
            int localCount = powerFlag.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount);
            // Releasing an entry that is not held here does nothing beyond the range check.
            if (localCount > 0) {
                powerFlag.getHandle().unlock();
            }
        } finally {
            functionLocker.unlock();
        }

    }
}
