package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each function keeps a FlagStore counter. The count held here must stay 0 or 1, and counts held
 * elsewhere are read through getOtherCount.
 */
enum FunctionStatement3 {
    Barcode(DeviceFactory.PowerType.Barcode, "Barcode"),//

    FingerPrint(DeviceFactory.PowerType.FingerPrint, "FingerPrint"),//

    Lf(DeviceFactory.PowerType.Lf, "Lf"),//
    Uhf(DeviceFactory.PowerType.Uhf, "Uhf");//

    private static final String TAG = "FunctionStatement";

    /**
     * A single lock is shared by all constants. The synchronized static and instance methods use
     * different monitors, so this lock is what serialises the collision check with the counter
     * update.
     */
    private static final NamedLock lock = NamedLock.create("functionLocker");

    private final DeviceFactory.PowerType powerType;
    private final FlagStore statusFlag;

    public DeviceFactory.PowerType getPowerType() {
        return powerType;
    }

    FunctionStatement3(DeviceFactory.PowerType powerType, String identifierId) {
        this.powerType = powerType;
        // The identifier is part of the counter name. Renaming it changes which counter is used.
        this.statusFlag = FlagStore.create(FlagStore.CounterType.Data2, "FunctionPowerStatementFlag." + identifierId);
    }

    public static FunctionStatement3 fromPowerType(DeviceFactory.PowerType functionPower) {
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
                // Any PowerType without a matching constant throws here.
                throw new IllegalArgumentException();
        }
    }

    public synchronized static Set<FunctionStatement3> findCollisionsByPower(
            DeviceFactory.PowerType newFunctionPowerStatement) {
        return FunctionStatement3.findCollisions(fromPowerType(newFunctionPowerStatement));
    }

    /**
     * Finds the locked functions that may not run together with the given one.
     *
     * @param newFunctionPowerStatement the function to check
     * @return a new set of the colliding functions; empty if there is none or if the given one is already obtained here.
     */
    public synchronized static Set<FunctionStatement3> findCollisions(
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
    public Set<DeviceFactory.PowerType> obtain() {
        try {
            lock.lock();
            int localCount = statusFlag.getLocalCount();
            Preconditions.checkState(localCount == 0 || localCount == 1, //
                    "count of " + powerType + " should in [0,1],but " + localCount);
            // Already held here counts as success, so a repeated obtain returns an empty set and
            // does not increment again.
            if (localCount > 0) {
                if (Logger.isEnabled())
                    Logger.e(TAG, "obtain:", powerType.name(), " is locked here");
                return new HashSet<DeviceFactory.PowerType>();
            } else {
                Set<FunctionStatement3> fpss = findCollisions(this);
                if (fpss.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (FunctionStatement3 fps : fpss)
                        sb.append(" " + fps.name());
                    if (Logger.isEnabled())
                        Logger.e(TAG, "obtain:" + powerType.name() + " " +
                                "failed with collision :" + sb.toString());
                    HashSet<DeviceFactory.PowerType> retRaw = new HashSet<DeviceFactory.PowerType>();
                    for (FunctionStatement3 fs : fpss)
                        retRaw.add(fs.powerType);
                    // Returns the colliding power types. An empty set means success, so callers
                    // must test isEmpty and not rely on the result being null.
                    return Collections.unmodifiableSet(retRaw);
                } else {
                    if (Logger.isEnabled())
                        Logger.info(TAG, "obtain:", powerType.name(), " is not locked here");
                    // The increment happens only after a collision-free check made under the same
                    // lock.
                    statusFlag.counter().increment();
                    if (Logger.isEnabled())
                        Logger.e(TAG, "obtain:" + powerType.name() + " relock success");
                    return new HashSet<DeviceFactory.PowerType>();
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
    public synchronized boolean isLockedByOthers() {
        try {
            lock.lock();
            return statusFlag.counter().getOtherCount() != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Whether the power is locked by any thread include which call the method and other threads
     *
     * @return the result
     */
    public synchronized boolean isLockedByCount() {
        try {
            lock.lock();
            return statusFlag.counter().getCount() != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Whether the power locked by here
     *
     * @return the result
     */
    public synchronized boolean isObtainedHere() {
        try {
            lock.lock();
            int localCount = statusFlag.getLocalCount();
            Preconditions.checkState(localCount == 0 || localCount == 1, //
                    "count of " + powerType + " should in [0,1],but " + localCount);
            return localCount != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 释放电源资源
     */
    public synchronized void release() {
        try {
            lock.lock();
            int localCount = statusFlag.getLocalCount();
            Preconditions.checkState(localCount == 0 || localCount == 1, //
                    "count of " + powerType + " should in [0,1],but " + localCount);
            // Releasing while not held here does nothing.
            if (localCount > 0)
                statusFlag.counter().decrement();
        } finally {
            lock.unlock();
        }
    }
}
