/*
 * Tracks which hardware function each process holds and refuses a claim that clashes with a
 * function held elsewhere. Each constant owns a ProcessCounter in the Data2 zone. Its local size
 * says whether this process holds the function, and its file count says whether any process does.
 * Counter reads and changes run under one shared file lock, so the conflict check and the taking
 * of the counter happen as one step. The allowed pairs come from ConflictConfig, and callers treat
 * an empty set from obtain as success.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 各功能的占用状态：通过计数器标记本功能的占用，并按功能并行配置检查功能间的冲突
 */

enum FunctionStatement4 {
    Barcode(ProductSdk.FunctionType.Barcode,"Barcode"),             //扫条码
    FingerPrint(ProductSdk.FunctionType.FingerPrint,"FingerPrint"),         //指纹
    Lf(ProductSdk.FunctionType.Lf,"Lf"),                  //低频
    Uhf_Inner(ProductSdk.FunctionType.Uhf,"Uhf_Inner"); //内置uhf

    private static final String TAG="FunctionStatement";
    private final ProductSdk.FunctionType powerType;
    /**
     * obtain, isObtainedHere and release each check that this counter's local size is 0 or 1
     * before acting on it.
     */
    private final ProcessCounter counter;

    FunctionStatement4(ProductSdk.FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);

    }

    public ProductSdk.FunctionType getPowerType() {
        return powerType;
    }

    /**
     * Taken around each counter read or change below, so a conflict check and the lock that
     * follows it are not split by another obtain.
     */
    private final static ProcessLock functionLock = ProcessLock.createFileLock("functionLocker");

    public static FunctionStatement4 fromPowerType(ProductSdk.FunctionType function) {
        switch (function) {
            case Barcode:
                return Barcode;
            case FingerPrint:
                return FingerPrint;
            case Lf:
                return Lf;
            case Uhf:
                return Uhf_Inner;
            default:
                // Only the four function types above have a state here. Any other type is
                // rejected, which also makes conflictsOf throw.
                throw new IllegalArgumentException();
        }
    }

    //获取当前所有的被占用的 冲突 的功能集合
    public static synchronized Set<FunctionStatement4> conflictsOf(ProductSdk.FunctionType newFunction) {
        return findConflicts(FunctionStatement4.fromPowerType(newFunction));
    }

    public static Set<FunctionStatement4> findConflicts(FunctionStatement4 newFunctionPowerStatement) {
        // A function this process already holds returns no conflicts at all, whatever else is
        // held.
        if (newFunctionPowerStatement.isObtainedHere()) {
            return Collections.unmodifiableSet(new HashSet<FunctionStatement4>());
        }
        HashSet<FunctionStatement4> 当前冲突的功能集合 = new HashSet<FunctionStatement4>();
        try {
            functionLock.lock();
            HashMap<FunctionStatement4, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionStatement4, Boolean>();
            parallellMapForParameterFunctionStatement.putAll(ConflictConfig.getConflictMap().get(newFunctionPowerStatement));

            // Example: the Lf row has Barcode and FingerPrint true and Lf and Uhf_Inner false, so
            // only Lf and Uhf_Inner are checked. Lf itself counts, because at this point it is not
            // held here, so being locked means another process holds it.
            for (FunctionStatement4 functionPowerStatement : parallellMapForParameterFunctionStatement.keySet()) {
                if (parallellMapForParameterFunctionStatement.get(functionPowerStatement) == null)
                    continue;
                if (parallellMapForParameterFunctionStatement.get(functionPowerStatement) == true)
                    continue; //如果两个功能可并行， 不应当将其加入 当前冲突的功能集合
                // isLocked counts holders in any process, not only this one.
                if (functionPowerStatement.isLocked()) {         //当前“冲突的功能”被占用，就把它加入当前冲突的功能集合
                    当前冲突的功能集合.add(functionPowerStatement);
                }
            }
        } finally {
            functionLock.unlock();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }

    public Set<ProductSdk.FunctionType> obtain() {
        try {
            functionLock.lock();
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount); //如果 localCount  不为0 或1 ，自己怎么占用了自己
            // A repeat obtain by the holder returns an empty set and leaves the count at 1 instead
            // of raising it.
            if (localCount > 0) {
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "obtain:", powerType.name(), " is locked here");
                return new HashSet<ProductSdk.FunctionType>();
            } //如果 已经被自己锁住，就不用再看是否和别人冲突了。
            else {       //localCount==0的情况，开始检查是否和别的实例相冲突
                Set<FunctionStatement4> conflicts = findConflicts(this);
                if (conflicts.size() > 0) {        //检测之后，发现有冲突的实例
                    StringBuilder sb = new StringBuilder();
                    for (FunctionStatement4 fps : conflicts) {
                        sb.append(" " + fps.name());
                    }
                    if (DebugLog.isEnabled())
                        DebugLog.debug(TAG, "obtain:" + powerType.name() + " failed with collision :" + sb.toString());
                    // Nothing is taken in this branch. The caller gets the conflicting function
                    // types, for example {Uhf} when Lf is claimed while Uhf_Inner is held.
                    HashSet<ProductSdk.FunctionType> retRaw = new HashSet<ProductSdk.FunctionType>();
                    for (FunctionStatement4 fs : conflicts) {
                        retRaw.add(fs.powerType);
                    }
                    return Collections.unmodifiableSet(retRaw);
                } else {     //检测之后，没有冲突的实例，占用这个通道
                    if (DebugLog.isEnabled()) DebugLog.info(TAG, "obtain:", powerType.name(), " is not locked here");
                    // This runs under functionLock right after an empty conflict check, so another
                    // obtain cannot take a clashing function in between.
                    counter.getHandle().lock();
                    if (DebugLog.isEnabled()) DebugLog.debug(TAG, "obtain:" + powerType.name() + " relock success");
                    return new HashSet<ProductSdk.FunctionType>();
                }
            }
        } finally {
            functionLock.unlock();
        }
    }

    public synchronized boolean isBusy() {
        try {
            functionLock.lock();
            // Counts stale files, not the live files that isLocked counts.
            final int lockCount = counter.getHandle().countStaleFiles();
            return lockCount != 0;
        } finally {
            functionLock.unlock();
        }
    }

    public boolean isLocked() {
        try {
            functionLock.lock();
            final int lockCount = counter.getHandle().countFiles();
            return lockCount != 0;
        } finally {
            functionLock.unlock();
        }
    }

    public boolean isObtainedHere() {
        try {
            functionLock.lock();
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount); //如果 localCount  不为0 或1 ，自己怎么占用了自己
            return localCount != 0;
        } finally {
            functionLock.unlock();
        }
    }

    public synchronized void release() {
        try {
            functionLock.lock();
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + powerType + " should in [0,1],but " + localCount); //如果 localCount  不为0 或1 ，自己怎么占用了自己
            if (localCount > 0) {
                // Releasing a function this process does not hold changes nothing.
                counter.getHandle().unlock();
            }
        } finally {
            functionLock.unlock();
        }
    }
}
