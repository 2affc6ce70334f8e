/*
 * Tracks which hardware functions are held, using one ProcessCounter per function, and decides
 * from the ConflictTable whether a function may be taken. Each constant wraps a
 * ProductSdk.FunctionType and a counter named after it. A single static file lock is taken around
 * each counter query or change in the methods. obtain reads the local count, asks conflictsOf for
 * functions that are locked anywhere and not allowed in parallel, and locks the counter only when
 * that set is empty. relinquish unlocks the counter when it is held here, and the is* methods
 * answer from the counter.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

enum FunctionStatus {
    Barcode(ProductSdk.FunctionType.Barcode,"Barcode"),
    FingerPrint(ProductSdk.FunctionType.FingerPrint,"FingerPrint"),
    Lf(ProductSdk.FunctionType.Lf,"Lf"),
    Uhf(ProductSdk.FunctionType.Uhf,"Uhf"),
    FarIr(ProductSdk.FunctionType.FarIr,"FarIr"),
    HfB(ProductSdk.FunctionType.HfB,"HfB"),
    InfraredThermometer(ProductSdk.FunctionType.InfraredThermometer,"InfraredThermometer"),
    SamCard(ProductSdk.FunctionType.SamCard,"SamCard"),
    Idcard(ProductSdk.FunctionType.Idcard,"Idcard");

    private static final String TAG = "FunctionStatement";
    private final ProductSdk.FunctionType powerType;
    /**
     * This process holds the function when counter.size() is 1; any size other than 0 or 1 fails
     * the checks below.
     */
    private final ProcessCounter counter;
    /**
     * Static and shared by all constants, so checks and changes for different functions run one at
     * a time. obtain calls conflictsOf, which calls isObtainedHere and isLockedAnywhere, and each
     * of these calls lock() again while it is already held, so the lock must allow this nesting.
     */
    private static final ProcessLock lock = ProcessLock.createFileLock("functionLocker");

    FunctionStatus(ProductSdk.FunctionType powerType,String identifierId) {
        this.powerType = powerType;
        // The counter name comes from identifierId, so each constant has its own key in the Data2
        // zone.
        this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2,"FunctionPowerStatementFlag."+identifierId);
    }

    public ProductSdk.FunctionType getPowerType() {
        return powerType;
    }

    /**
     * Every declared type is mapped. Unknown types reach default and throw
     * IllegalArgumentException, and conflictsFor passes that on.
     */
    public static FunctionStatus fromPowerType(ProductSdk.FunctionType function)
    {
        FunctionStatus ret = null;
        switch(function) {
            case Barcode:
                ret = Barcode;
                break;
            case FarIr:
                ret = FarIr;
                break;
            case FingerPrint:
                ret = FingerPrint;
                break;
            case Lf:
                ret = Lf;
                break;
            case Uhf:
                ret =Uhf;
                break;
            case SamCard:
                ret = SamCard;
                break;
            case Idcard:
                ret = Idcard;
                break;
            case HfB:
                ret = HfB;
                break;
            case InfraredThermometer:
                ret = InfraredThermometer;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return ret;
    }

    public static synchronized Set<FunctionStatus> conflictsFor(ProductSdk.FunctionType newFunction) {
        // Maps the public type to its constant and then delegates; an unmapped type throws before
        // any lock is taken.
        return conflictsOf(fromPowerType(newFunction));
    }

    /**
     * 返回与指定功能并行时所冲突的功能
     * <note>
     * 若本进程已占用该功能或能并行则返回空set
     * 若有冲突则返回当前被占用且与该功能冲突的功能
     * </note>
     * @param newFunctionPowerStatement 指定的功能
     * @return 该功能冲突的功能集合
     */
    public static synchronized Set<FunctionStatus> conflictsOf(FunctionStatus newFunctionPowerStatement) {
        // A function already held here reports no conflicts, so this returns an empty set early.
        if(newFunctionPowerStatement.isObtainedHere()) {
            return Collections.unmodifiableSet(new HashSet<>());
        } else {
            HashSet<FunctionStatus> 当前冲突的功能集合 = new HashSet<>();
            try {
                lock.lock();
                // Works on a copy of the function's row from ConflictTable.
                HashMap<FunctionStatus, Boolean> parallellMapForParameterFunctionStatement = new HashMap<>();
                parallellMapForParameterFunctionStatement.putAll(ConflictTable.getTable().get(newFunctionPowerStatement));
                for (FunctionStatus statement : parallellMapForParameterFunctionStatement.keySet()) {
                    if (parallellMapForParameterFunctionStatement.get(statement) == null) {
                        continue;
                    }
                    // True means the pair is allowed in parallel, so only false entries for
                    // functions locked anywhere remain. For Idcard with Uhf locked, no constant
                    // pairs Idcard with Uhf, so the entry is false and Uhf is returned. The
                    // function's own entry is also false, so a function held by another process
                    // lists itself as a conflict.
                    if (parallellMapForParameterFunctionStatement.get(statement)) {
                        continue;
                    }
                    if (!statement.isLockedAnywhere()) {
                        continue;
                    }
                    当前冲突的功能集合.add(statement);
                }
            }finally {
                lock.unlock();
            }
            return Collections.unmodifiableSet(当前冲突的功能集合);
        }
    }

    /**
     * <note>
     * 若本进程已占用该功能则返回空集合
     * 若与当前被占用的功能冲突则返回冲突的功能
     * 否则占用该功能并返回空集合
     * </note>
     */
    public Set<ProductSdk.FunctionType> obtain() {
        try {
            lock.lock();
            // The local count must be 0 or 1; any other value fails the check before a decision is
            // made.
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount==0||localCount==1, "count of "+powerType+" should in [0,1],but "+localCount);
            if(localCount>0) {
                if(DebugLog.isEnabled()) {
                    DebugLog.info(TAG,"obtain:",powerType.name()," is locked here");
                }
                // Already held here: this returns the same empty set as a fresh success, so
                // callers cannot tell the two cases apart from the result.
                return new HashSet<>();
            } else {
                Set<FunctionStatus> conflicts = conflictsOf(this);
                if (conflicts.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (FunctionStatus fps : conflicts) {
                        sb.append(" " + fps.name());
                    }
                    if(DebugLog.isEnabled()) {
                        DebugLog.info(TAG,"obtain:" + powerType.name() + " failed with collision :" + sb.toString());
                    }
                    // Converts the conflicts to public FunctionType values. The counter is left
                    // untouched, so nothing is taken.
                    HashSet<ProductSdk.FunctionType> retRaw = new HashSet<>();
                    for(FunctionStatus fs:conflicts) {
                        retRaw.add(fs.powerType);
                    }
                    return Collections.unmodifiableSet(retRaw);
                } else {
                    if(DebugLog.isEnabled()) {
                        DebugLog.warn(TAG,"obtain:",powerType.name()," is not locked here");
                    }
                    // Taking the counter lock is what later makes isObtainedHere return true. It
                    // happens while the static lock is still held, so the conflict test and the
                    // take run under one lock.
                    counter.getHandle().lock();
                    if(DebugLog.isEnabled()) {
                        DebugLog.info(TAG,"obtain:" + powerType.name() + " relock success");
                    }
                    return new HashSet<>();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public synchronized boolean isLockedGlobally() {
        try {
            lock.lock();
            // Answers from countStaleFiles rather than countFiles; conflictsOf does not use this
            // method.
            return counter.getHandle().countStaleFiles()!=0;
        } finally {
            lock.unlock();
        }
    }

    public synchronized boolean isLockedAnywhere() {
        try {
            lock.lock();
            // conflictsOf treats any non-zero countFiles as the function being in use.
            return counter.getHandle().countFiles()!=0;
        } finally {
            lock.unlock();
        }
    }

    public synchronized boolean isObtainedHere() {
        try {
            lock.lock();
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount==0||localCount==1, "count of "+powerType+" should in [0,1],but "+localCount);
            return localCount!=0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * <note>
     * 若本进程占用该功能则释放,否则不做任何事
     * </note>
     */
    public synchronized void relinquish() {
        try {
            lock.lock();
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount==0||localCount==1, "count of "+powerType+" should in [0,1],but "+localCount);
            // The check runs before the unlock, so a count above 1 throws instead of releasing.
            if(localCount>0) {
                counter.getHandle().unlock();
            }
        } finally {
            lock.unlock();
        }
    }
}
