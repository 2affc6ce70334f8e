package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each function keeps a ProcessCounter counter. The count held here must stay 0 or 1, and counts held
 * elsewhere are read through getOtherCount.
 */
enum FunctionStatement3 {
    Barcode(ProductSdk.FunctionType.Barcode, "Barcode"),//

    FingerPrint(ProductSdk.FunctionType.FingerPrint, "FingerPrint"),//

    Lf(ProductSdk.FunctionType.Lf, "Lf"),//
    Uhf(ProductSdk.FunctionType.Uhf, "Uhf");//

    private static final String TAG = "FunctionStatement";

    /**
     * A single lock is shared by all constants. This lock is what serialises the collision check
     * with the counter update.
     */
    private static final ProcessLock lock = ProcessLock.createFileLock("functionLocker");

    private final ProductSdk.FunctionType powerType;
    private final ProcessCounter statusFlag;

    public ProductSdk.FunctionType getPowerType() {
        return powerType;
    }

    FunctionStatement3(ProductSdk.FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        // The identifier is part of the counter name. Renaming it changes which counter is used.
        this.statusFlag = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);
    }

    public static FunctionStatement3 fromPowerType(ProductSdk.FunctionType functionPower) {
        switch (functionPower) {
            case Barcode:
                return Barcode;
            case FingerPrint:
                return FingerPrint;
            case Lf:
                return Lf;
            case Uhf:
                return Uhf;
            default:
                // Any FunctionType without a matching constant throws here.
                throw new IllegalArgumentException();
        }
    }

    public static Set<FunctionStatement3> findCollisionsByPower(
            ProductSdk.FunctionType newFunctionPowerStatement) {
        return FunctionStatement3.findCollisions(fromPowerType(newFunctionPowerStatement));
    }

    /**
     * Finds the locked functions that may not run together with the given one.
     *
     * @param newFunctionPowerStatement the function to check
     * @return a new set of the colliding functions; empty if there is none or if the given one is already obtained here.
     */
    public static Set<FunctionStatement3> findCollisions(
            FunctionStatement3 newFunctionPowerStatement) {
        // A function already held here reports no collisions and skips the table check.
        if(newFunctionPowerStatement.isObtainedHere())
            return Collections.unmodifiableSet(new HashSet<FunctionStatement3>());
        HashSet<FunctionStatement3> collisions = new HashSet<FunctionStatement3>();
        try {
            lock.lock();
            Map<FunctionStatement3, Boolean> conflictMap = new HashMap<FunctionStatement3, Boolean>();
            // Copies this function's row. The table has a row for every constant, so the row is
            // never null.
            conflictMap.putAll(FunctionConflictTable2.getConflictTable().get(newFunctionPowerStatement));
            for (FunctionStatement3 functionPowerStatement : conflictMap.keySet()) {
                if (null != conflictMap.get(functionPowerStatement)) {
                    // false in the table means the two functions may not run in parallel
                    if (!conflictMap.get(functionPowerStatement) && //
                            functionPowerStatement.isLockedByCount()) {
                        collisions.add(functionPowerStatement);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        return Collections.unmodifiableSet(collisions);
    }

    /**
     * Obtain a power control.
     *
     * @return an empty set means obtain success or already obtained here, a non-empty set holds the power types that collide.
     */
    public Set<ProductSdk.FunctionType> obtain() {
        try {
            lock.lock();
            int localCount = statusFlag.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, //
                    "count of " + powerType + " should in [0,1],but " + localCount);
            // Already held here counts as success, so a repeated obtain returns an empty set and
            // does not increment again.
            if (localCount > 0) {
                if (DebugLog.isEnabled())
                    DebugLog.error(TAG, "obtain:", powerType.name(), " is locked here");
                return new HashSet<ProductSdk.FunctionType>();
            } else {
                Set<FunctionStatement3> conflicts = findCollisions(this);
                if (conflicts.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (FunctionStatement3 fps : conflicts)
                        sb.append(" " + fps.name());
                    if (DebugLog.isEnabled())
                        DebugLog.error(TAG, "obtain:" + powerType.name() + " " +
                                "failed with collision :" + sb.toString());
                    HashSet<ProductSdk.FunctionType> retRaw = new HashSet<ProductSdk.FunctionType>();
                    for (FunctionStatement3 fs : conflicts)
                        retRaw.add(fs.powerType);
                    // Returns the colliding power types. An empty set means success, so callers
                    // must test isEmpty and not rely on the result being null.
                    return Collections.unmodifiableSet(retRaw);
                } else {
                    if (DebugLog.isEnabled())
                        DebugLog.info(TAG, "obtain:", powerType.name(), " is not locked here");
                    // The increment happens only after a collision-free check made under the same
                    // lock.
                    statusFlag.getHandle().lock();
                    if (DebugLog.isEnabled())
                        DebugLog.error(TAG, "obtain:" + powerType.name() + " relock success");
                    return new HashSet<ProductSdk.FunctionType>();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Whether the power is locked by another thread
     *
     * @return the result
     */
    public boolean isLockedByOthers() {
        try {
            lock.lock();
            return statusFlag.getHandle().countStaleFiles() != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Whether the power is locked by any thread include which call the method and other threads
     *
     * @return the result
     */
    public boolean isLockedByCount() {
        try {
            lock.lock();
            return statusFlag.getHandle().countFiles() != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Whether the power locked by here
     *
     * @return the result
     */
    public boolean isObtainedHere() {
        try {
            lock.lock();
            int localCount = statusFlag.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, //
                    "count of " + powerType + " should in [0,1],but " + localCount);
            return localCount != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 释放电源资源
     */
    public void release() {
        try {
            lock.lock();
            int localCount = statusFlag.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, //
                    "count of " + powerType + " should in [0,1],but " + localCount);
            // Releasing while not held here does nothing.
            if (localCount > 0)
                statusFlag.getHandle().unlock();
        } finally {
            lock.unlock();
        }
    }
}
