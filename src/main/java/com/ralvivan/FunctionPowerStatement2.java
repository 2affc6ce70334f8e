/*
 * Tracks which hardware functions are claimed and refuses a claim that conflicts with one already
 * held. obtain works under the class monitor and a shared file-based ProcessLock: it checks this
 * constant's counter, asks findConflicts which locked functions the FunctionConflictConfig table
 * does not mark parallel, and locks the counter only if none are found. release undoes the claim
 * under the same two locks. The queries isHeld, isLocked and isHeldHere take the ProcessLock but
 * not the class monitor. The handle classes call obtain, release and isHeldHere on a fixed
 * constant, or on one chosen from the barcode model.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each constant is one claimable function whose claim state lives in its own ProcessCounter, not in the
 * enum. Barcode and BarcodeOf2100 share FunctionType.Barcode and are told apart only by device model.
 */
enum FunctionPowerStatement2 {
    Barcode(ProductSdk.FunctionType.Barcode, "Barcode"),
    BarcodeOf2100(ProductSdk.FunctionType.Barcode, "Barcode0f2100"), FingerPrint(ProductSdk.FunctionType.FingerPrint, "FingerPrint"),
    Lf(ProductSdk.FunctionType.Lf, "Lf"), Uhf(ProductSdk.FunctionType.Uhf, "Uhf"),
    FarIr(ProductSdk.FunctionType.FarIr, "FarIr"), HfB(ProductSdk.FunctionType.HfB, "HfB"),
    InfraredThermometer(ProductSdk.FunctionType.InfraredThermometer, "InfraredThermometer"),
    LaserRanging(ProductSdk.FunctionType.LaserRanging, "LaserRanging");

    private static final String TAG = "FunctionStatement";
    private static final ProcessLock lock = ProcessLock.createFileLock("functionLocker"); // 管理所有功能模块的总锁
    private final ProductSdk.FunctionType powerType;// 功能模块
    private final ProcessCounter counter; // 实际保存着占用状态信息的结构

    /**
     * The counter is opened once per constant when the enum initializes; its name is built from
     * identifierId, so the id rather than the constant name selects the counter.
     */
    private FunctionPowerStatement2(ProductSdk.FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        this.counter = ProcessCounter.open(ProcessCounter.CounterZone.MntData2Media, "FunctionPowerStatementFlag." + identifierId);
    }

    /**
     * 获取本类实例所对应的功能模块
     *
     * @return
     */
    public ProductSdk.FunctionType getPowerType() {
        return powerType;
    }

    /**
     * 通过功能模块类型来获取对应的功能模块实例对象（通常不唯一）
     *
     * @param function 将要使用的功能类型
     * @return
     */
    public static FunctionPowerStatement2 fromFunction(ProductSdk.FunctionType function) {
        // Barcode resolves by device model in the same way BarcodeHandle chooses. HfB,
        // InfraredThermometer and any unlisted type throw IllegalArgumentException, and a null
        // argument throws NullPointerException from the switch, so obtainConflicts can't be used
        // for those.
        switch (function) {
            case Barcode:
                switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
                    case ZebraSE2100:
                        return BarcodeOf2100;
                }
                return Barcode;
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
            case HfB:
            case InfraredThermometer:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * 给出目前与指定的功能模块有冲突的那些功能模块
     *
     * @param newFunction 将要使用的功能模块
     * @return 冲突的功能模块集合
     */
    public synchronized static Set<FunctionPowerStatement2> obtainConflicts(ProductSdk.FunctionType newFunction) {
        // Resolves the type with fromFunction first, so that method's exceptions reach the caller
        // here.
        return findConflicts(fromFunction(newFunction));
    }

    /**
     * 给出目前与指定的功能模块有冲突的那些功能模块FunctionPowerStatement
     *
     * @param newFunctionPowerStatement 将要使用的功能模块FunctionPowerStatement
     * @return 冲突的功能模块FunctionPowerStatement集合
     */
    public synchronized static Set<FunctionPowerStatement2> findConflicts(
            FunctionPowerStatement2 newFunctionPowerStatement) {
        // A function already held here never conflicts, so the table isn't consulted. Otherwise
        // every row entry marked false whose function reports isLocked is collected. The diagonal
        // is false, so the requested function appears in its own result whenever isLocked is true
        // for it. Example: asking for FarIr while BarcodeOf2100 and Uhf are locked returns only
        // Uhf, because FarIr and BarcodeOf2100 are marked true.
        if (newFunctionPowerStatement.isHeldHere()) return Collections.unmodifiableSet(new HashSet<FunctionPowerStatement2>());
        HashSet<FunctionPowerStatement2> 当前冲突的功能集合 = new HashSet<FunctionPowerStatement2>();
        try {
            lock.lock();
            // 获取配置表里所有与指定功能的可兼容情况
            HashMap<FunctionPowerStatement2, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionPowerStatement2, Boolean>();
            // The row is copied into a fresh map before the loop; an entry whose value is null
            // would be skipped just like a parallel one.
            parallellMapForParameterFunctionStatement.putAll(FunctionConflictConfig.getConflictTable()
                    .get(newFunctionPowerStatement));
            // 解析表，筛选并统计出冲突的功能

            for (FunctionPowerStatement2 statement : parallellMapForParameterFunctionStatement.keySet()) {
                if (null == parallellMapForParameterFunctionStatement.get(statement)) {
                } else if (parallellMapForParameterFunctionStatement.get(statement)) {
                } else if (statement.isLocked()) 当前冲突的功能集合.add(statement);
            }
        } finally {
            lock.unlock();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }

    /**
     * 申请使用本对象所对应的功能。
     *
     * @return 本次申请时存在的冲突功能.
     */
    public Set<ProductSdk.FunctionType> obtain() {
        // Takes the class monitor, then the ProcessLock, the same order findConflicts uses as a
        // static synchronized method; findConflicts is called below with both already held.
        synchronized (FunctionPowerStatement2.class) {
        try {
            lock.lock();
            // 检测是否目前没有占用着功能
            // 如果没有才能尝试占用，否则不能占用
            int localCount = counter.size();
            // A local count above one breaks the one-claim rule and fails here, before anything
            // else is attempted.
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
                    "count of " + powerType + " should in [0,1],but " + localCount);
            // Already held here returns an empty set, exactly like a fresh success, so a caller
            // cannot tell the two cases apart from the result.
            if (localCount > 0) {
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "obtain:", powerType.name(), " is locked here");
                return new HashSet<ProductSdk.FunctionType>();
            }

            // code is here shows :none of this handle obtained the counter of media

            // 检测是否目前没有与此功能相冲突的功能存在
            Set<FunctionPowerStatement2> conflicts = findConflicts(this);

            // With a local count of 0, findConflicts skips its held-here shortcut and checks the
            // table. Any conflict leaves the counter untouched and returns only the conflicting
            // types.
            if (conflicts.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (FunctionPowerStatement2 fps : conflicts)
                    sb.append(" " + fps.name());
                if (DebugLog.isEnabled())
                    DebugLog.debug(TAG, "obtain:" + powerType.name() + " failed with collision :" + sb.toString());
                // BarcodeOf2100 and Barcode map to the same FunctionType, so this set can be smaller
                // than the conflict list.
                HashSet<ProductSdk.FunctionType> retRaw = new HashSet<ProductSdk.FunctionType>();
                for (FunctionPowerStatement2 fs : conflicts)
                {
                    retRaw.add(fs.powerType);
                }

                return Collections.unmodifiableSet(retRaw);
            } else {
                if (DebugLog.isEnabled()) DebugLog.info(TAG, "obtain:", powerType.name(), " is not locked here");
                // The counter is locked while the ProcessLock is still held, so the conflict check
                // and the claim happen inside one locked section.
                counter.getHandle().lock();
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "obtain:" + powerType.name() + " relock success");
                return new HashSet<ProductSdk.FunctionType>();
            }
        } finally {
            lock.unlock();
        }
        }
    }

    /**
     * 查询此功能是否被占用
     *
     * @return true or false
     */
    public boolean isHeld() {
        // Counts with countStaleFiles, whereas isLocked below uses countFiles; both read under the
        // ProcessLock.
        try {
            lock.lock();
            return counter.getHandle().countStaleFiles() != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 查询此功能是否被占用
     *
     * @return true or false
     */
    public boolean isLocked() {
        try {
            lock.lock();
            return counter.getHandle().countFiles() != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 查询此功能是否被本对象占用着
     *
     * @return true or false
     */
    public boolean isHeldHere() {
        try {
            lock.lock();
            int localCount = counter.size();
            // The same one-claim check as in obtain, so a broken count fails on any query, not
            // only when claiming.
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
                    "count of " + powerType + " should in [0,1],but " + localCount);
            return localCount != 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 释放本对象所对应的功能.
     */
    public void release() {
        synchronized (FunctionPowerStatement2.class) {
        try {
            lock.lock();
            int localCount = counter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
                    "count of " + powerType + " should in [0,1],but " + localCount);
            // Unlocks only when the claim is held here; releasing without a claim does nothing.
            // The class monitor keeps release from interleaving with obtain in this process.
            if (localCount > 0) counter.getHandle().unlock();
            return;
        } finally {
            lock.unlock();
        }
        }
    }
}
