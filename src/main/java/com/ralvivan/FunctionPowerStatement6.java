/*
 * Grants and releases power claims for seven hardware functions, refusing a claim while a
 * conflicting one is occupied. obtain takes globalLock and returns an empty set if its own counter
 * is already non-zero. Otherwise it asks findConflicts for occupied statements whose
 * ConflictConfig2 entry is false. With none, it locks its own counter and returns an empty set;
 * otherwise it returns the blocking FunctionTypes without locking. The barcode, fingerprint, far
 * infrared, HfB and ID card handles route their obtain, relinquish and isObtainedHere calls here.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each constant is one power claim backed by its own ProcessCounter in Data2. All constants share
 * globalLock, so every check and change runs one at a time.
 */
enum FunctionPowerStatement6 {
    /**
     * The second argument only names the counter, and in every constant it matches the constant's
     * own name.
     */
    Barcode(
            FunctionType.Barcode,
            "Barcode"
    ), // 二维条码
    FingerPrint(
            FunctionType.FingerPrint,
            "FingerPrint"
    ),
    Lf(
            FunctionType.Lf,
            "Lf"
    ), // 低频
    Uhf(
            FunctionType.Uhf,
            "Uhf"
    ), // 超高频
    FarIr(
            FunctionType.FarIr,
            "FarIr"
    ), // 远距离红外
    HfB(
            FunctionType.HfB,
            "HfB"
    ), // 高频模块
    Idcard(
            FunctionType.Idcard,
            "Idcard"
    ),
    ;

    private static final String logTag = "FunctionStatement";
    private final FunctionType powerType;
    private final ProcessCounter statementLock;
    /**
     * Enum constants are constructed before this static field is assigned, so the constructor must
     * not use globalLock; it would still be null there.
     */
    private static final ProcessCounter globalLock = ProcessCounter.open(
            ProcessCounter.CounterZone.Data2,
            "FunctionPowerStatementFlag"
    );

    private FunctionPowerStatement6(FunctionType powerType,
                                    String identifierId) {
        this.powerType = powerType;
        // Counter names extend the global one, e.g. Barcode opens
        // "FunctionPowerStatementFlag.Barcode" beside globalLock's "FunctionPowerStatementFlag".
        this.statementLock = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);
    }

    public FunctionType getPowerType() {
        return powerType;
    }

    /**
     * Maps the FunctionType through fromPowerType, so a type with no statement throws
     * IllegalArgumentException before any lock is taken.
     */
    public synchronized static Set<FunctionPowerStatement6> findConflictsOf(FunctionType newFunction) {
        return findConflicts(FunctionPowerStatement6.fromPowerType(newFunction));
    }

    /**
     * Returns an unmodifiable set of the statements that block newFunctionPowerStatement; obtain
     * calls it directly and findConflictsOf calls it with a FunctionType.
     */
    public synchronized static Set<FunctionPowerStatement6> findConflicts(
            FunctionPowerStatement6 newFunctionPowerStatement) {

        // A statement already held here reports no conflicts, and globalLock is never taken on
        // this path.
        if (newFunctionPowerStatement.isObtained()) {
            return Collections.unmodifiableSet(new HashSet<FunctionPowerStatement6>());
        }


        HashSet<FunctionPowerStatement6> conflicts = new HashSet<FunctionPowerStatement6>();

        try {
            BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return globalLock.lockOperations();
                }
            });

            // The row is copied into a fresh HashMap before iterating; it includes
            // newFunctionPowerStatement itself, so its own isOccupied count is tested too.
            Map<FunctionPowerStatement6, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionPowerStatement6, Boolean>();
            parallellMapForParameterFunctionStatement
                    .putAll(ConflictConfig2.getConflictConfig().get(
                            newFunctionPowerStatement));

            for (FunctionPowerStatement6 statement : parallellMapForParameterFunctionStatement
                    .keySet()) {
                // Only false entries count: obtaining Barcode while FarIr.isOccupied() is true
                // adds FarIr, and obtain then returns {FunctionType.FarIr}. A null entry is
                // skipped.
                if ((parallellMapForParameterFunctionStatement.get(statement) != null)
                        && (!parallellMapForParameterFunctionStatement.get(statement))) {

                    // isOccupied takes globalLock again while this method already holds it.
                    if (statement.isOccupied()) {
                        conflicts.add(statement);
                        continue;
                    }
                }
            }
        } finally {
            globalLock.unlockOperations();
        }

        return Collections.unmodifiableSet(conflicts);
    }

    /**
     * Returns a new empty set on both success paths (already held and newly locked), so callers
     * cannot tell them apart; a non-empty unmodifiable set means nothing was locked and lists what
     * blocked it.
     */
    public Set<FunctionType> obtain() {
        try {
            BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return globalLock.lockOperations();
                }
            });
            // 如果当前进程obtain 直接反回工作
            if (statementLock.size() > 0) {
                if (DebugLog.isEnabled()) {
                    DebugLog.info(logTag, "obtain:", powerType.name(), " is locked here");
                }
                return new HashSet<FunctionType>();
            }
            // 检查全局状态（所有进程）
            Set<FunctionPowerStatement6> conflicts = findConflicts(this);
            // findConflicts takes globalLock again inside the hold taken above and releases it in
            // its own finally before returning here.
            if (conflicts.size() > 0) {

                StringBuilder sb = new StringBuilder();
                for (FunctionPowerStatement6 fps : conflicts) {
                    sb.append(" " + fps.name());
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.info(logTag, "obtain:" + powerType.name() + " failed with collision :" + sb.toString());
                }
                // Returns the blocking statements as their FunctionType values.
                HashSet<FunctionType> retRaw = new HashSet<FunctionType>();
                for (FunctionPowerStatement6 fs : conflicts) {
                    retRaw.add(fs.powerType);
                }
                return Collections.unmodifiableSet(retRaw);
            } else {// if no conflict try obtain it

                if (DebugLog.isEnabled()) {
                    DebugLog.verbose(logTag, "obtain:", powerType.name(), " is not locked here");
                }
                BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
                    @Override
                    public void run() throws InterruptedException {
                        // The lock is taken before globalLock is released in the finally below, so
                        // the conflict check and the claim happen under one hold.
                        statementLock.lock();
                    }
                });

                if (DebugLog.isEnabled()) {
                    DebugLog.info(logTag, "obtain:" + powerType.name() + " relock success");
                }
            }
        } finally {
            // Runs on every path, including the early return for a claim already held.
            globalLock.unlockOperations();
        }
        return new HashSet<FunctionType>();
    }

    /**
     * isOccupied, isLocked and isObtained each read a different ProcessCounter count under globalLock
     * and report whether it is non-zero. findConflicts tests other statements with isOccupied;
     * obtain's already-held check uses the same count as isObtained.
     */
    public synchronized boolean isOccupied() {
        try {
            BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return globalLock.lockOperations();
                }
            });
            return BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return statementLock.countFiles();
                }
            }) != 0;
        } finally {
            globalLock.unlockOperations();
        }
    }

    /**
     * BarcodeScannerHandle5 and FarIrHandle8 call isLocked on each other's statement to decide
     * whether the shared XT_SCAN_EN pin may go low.
     */
    public synchronized boolean isLocked() {
        try {
            BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return globalLock.lockOperations();
                }
            });
            return BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return statementLock.countStaleFiles();
                }
            }) != 0;
        } finally {
            globalLock.unlockOperations();
        }
    }

    /**
     * BarcodeScannerHandle5, FarIrHandle8, FingerPrintHandle10, HfbHandle3 and IdcardHandle6
     * return this from isObtainedHere and test it before calling relinquish.
     */
    public synchronized boolean isObtained() {
        try {
            BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return globalLock.lockOperations();
                }
            });
            return BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return statementLock.size();
                }
            }) != 0;
        } finally {
            globalLock.unlockOperations();
        }
    }

    /**
     * Calls unlock only while size() is non-zero, checked under globalLock, so calling it with
     * nothing held does nothing.
     */
    public synchronized void relinquish() {
        try {
            BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    return globalLock.lockOperations();
                }
            });
            if (statementLock.size() > 0) {
                BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
                    @Override
                    public void run() throws InterruptedException {
                        statementLock.unlock();
                    }
                });
            }
        } finally {
            globalLock.unlockOperations();
        }
    }

    /**
     * Only seven power types map here. Any other type throws.
     */
    public static FunctionPowerStatement6 fromPowerType(FunctionType function) {
        // A null function throws NullPointerException from the switch itself.
        switch (function) {
            case Barcode:
                return FunctionPowerStatement6.Barcode;
            case FarIr:
                return FunctionPowerStatement6.FarIr;
            case FingerPrint:
                return FunctionPowerStatement6.FingerPrint;
            case Lf:
                return FunctionPowerStatement6.Lf;
            case Uhf:
                return FunctionPowerStatement6.Uhf;
            case HfB:
                return FunctionPowerStatement6.HfB;
            case Idcard:
                return FunctionPowerStatement6.Idcard;

            default:
                throw (new IllegalArgumentException());
        }
    }


}
