/*
 * Tracks, for each hardware function, whether this process holds that function's power, and
 * decides whether a new function may be taken while others are in use. fromPowerType maps a
 * FunctionType to one entry, choosing the barcode or low-frequency variant from the current device
 * and module configuration. findConflicts reads that entry's row from FunctionConflictGroup's
 * table and reports each entry marked as not parallel that isLocked reports as held. obtain
 * records a hold in the entry's ProcessCounter only when no conflict is found, and release drops
 * it. All of these steps run under one shared file lock.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

enum DeviceRegistry {


    /**
     * Each entry pairs the FunctionType it powers with the name suffix of its ProcessCounter, so
     * changing a suffix makes the entry open a different counter.
     */
    Barcode(FunctionType.Barcode, "Barcode"),
    Barcode_N6603(FunctionType.Barcode, "Barcode_N6603"),
    FingerPrint(FunctionType.FingerPrint, "FingerPrint"),
    Lf_Inner(FunctionType.Lf, "Lf_Innter"),
    LF_Outer(FunctionType.Lf, "Lf_Outer"),
    Uhf(FunctionType.Uhf, "Uhf"),
    FarIr(FunctionType.FarIr, "FarIr"),
    Idcard(FunctionType.Idcard, "Idcard");

    private static final String TAG = "FunctionStatement";
    private final FunctionType powerType;
    private final ProcessCounter flagCounter;
    /**
     * One file lock is shared by every entry, so counter reads and changes made by these methods
     * do not interleave with each other.
     */
    private static final ProcessLock lock = ProcessLock.createFileLock("functionLocker");

    private DeviceRegistry(FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        this.flagCounter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);


    }

    public FunctionType getPowerType() {
        return this.powerType;
    }


    /**
     * Barcode resolves to Barcode_N6603 only when the device model holder reports HoneywellN6603.
     * Lf resolves by the low-frequency module's mode: DefaultAsBuildIn gives Lf_Inner and BuildOut
     * gives LF_Outer. A FunctionType with no case throws IllegalArgumentException.
     */
    public static DeviceRegistry fromPowerType(FunctionType function) {
        switch (function) {
            case Barcode:
                switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
                    case HoneywellN6603:
                        return Barcode_N6603;

                    default: {
                        return Barcode;
                    }
                }

            case FarIr:

                return FarIr;

            case FingerPrint:
                return FingerPrint;
            case Lf:
                switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
                    case DefaultAsBuildIn:
                        return Lf_Inner;
                    case BuildOut:
                        return LF_Outer;
                }
            case Uhf:
                return Uhf;
            case Idcard:
                return Idcard;
            default:
                throw new IllegalArgumentException();
        }
    }


    public synchronized static Set<DeviceRegistry> conflictsOf(FunctionType newFunction) {
        return findConflicts(fromPowerType(newFunction));
    }


    /**
     * 如果给定的newFunctionPowerStatement已暂用,则本方法一直返回空集合
     */
    public synchronized static Set<DeviceRegistry> findConflicts(DeviceRegistry newFunctionPowerStatement) {
        // An entry this process already holds reports no conflicts, so it never sees itself as a
        // collision.
        if (newFunctionPowerStatement.isObtained()) {
            return Collections.unmodifiableSet(
                    new HashSet<DeviceRegistry>());
        }
        HashSet<DeviceRegistry> 当前冲突的功能集合 = new HashSet<DeviceRegistry>();
        try {
            lock.lock();
            Map<DeviceRegistry, Boolean> parallellMapForParameterFunctionStatement = new HashMap<DeviceRegistry, Boolean>();
            // The row is copied before iterating. A value of true means the pair may run together
            // and is skipped; false marks a conflict if that entry is locked. The row also holds
            // the entry itself as false, so findConflicts(Barcode) includes Barcode when Barcode
            // is locked. For FingerPrint, a locked LF_Outer or FarIr is reported, while a locked
            // Uhf is not.
            parallellMapForParameterFunctionStatement.putAll(FunctionConflictGroup.getConflictTable().get(newFunctionPowerStatement));


            for (DeviceRegistry statement : parallellMapForParameterFunctionStatement.keySet()) {

                if (parallellMapForParameterFunctionStatement.get(statement) == null) {
                    continue;
                } else if (parallellMapForParameterFunctionStatement.get(statement)) {
                    continue;
                } else if (statement.isLocked()) {
                    当前冲突的功能集合.add(statement);
                }
            }


        } finally {
            lock.unlock();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);
    }


    public Set<FunctionType> obtain() {
        try {
            lock.lock();
            // size() is treated as this process's hold count and must be 0 or 1; any other value
            // fails checkState.
            int localCount = this.flagCounter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + this.powerType + " should in [0,1],but " + localCount);

            if (localCount > 0) {
                if (DebugLog.isEnabled()) {
                    DebugLog.warn(TAG, "obtain:", this.powerType.name(), " is locked here");
                }
                // An empty set comes back both when the hold already exists and when it is newly
                // taken, so an empty result means the entry is held here after the call.
                return new HashSet<>();

            }


            // findConflicts takes the shared lock again while obtain already holds it.
            Set<DeviceRegistry> conflicts = findConflicts(this);
            if (conflicts.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (DeviceRegistry fps : conflicts) {
                    sb.append(" " + fps.name());
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.warn(TAG, "obtain:" + this.powerType.name() + " failed with collision :" + sb.toString());

                }

                // Conflicts are returned as FunctionTypes, so Lf_Inner and LF_Outer both collapse
                // to Lf; a conflict with both yields a one-element set.
                HashSet<FunctionType> retRaw = new HashSet<>();
                for (DeviceRegistry fs : conflicts) {
                    retRaw.add(fs.powerType);
                }
                return Collections.unmodifiableSet(retRaw);
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "obtain:", this.powerType.name(), " is not locked here");
                }

                // The hold is recorded only after the conflict check passes, while the shared lock
                // is still held.
                this.flagCounter.getHandle().lock();
                if (DebugLog.isEnabled()) {
                    DebugLog.warn(TAG, "obtain:" + this.powerType.name() + " relock success");

                }
                return new HashSet<>();
            }


        } finally {
            lock.unlock();
        }
    }

    /**
     * 查看是否被外部占住 ,本程序内的占用不看
     */
    public synchronized boolean isHeldElsewhere() {
        try {
            lock.lock();
            int globleCount = this.flagCounter.getHandle().countStaleFiles();

            return globleCount != 0;


        } finally {
            lock.unlock();
        }
    }

    public synchronized boolean isLocked() {
        try {
            lock.lock();
            // findConflicts relies on this check, which uses countFiles on the handle rather than
            // the local size().
            return 0 != this.flagCounter.getHandle().countFiles();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 查看本程序内是否已被占用.外部的不看
     */
    public synchronized boolean isObtained() {

        try {
            lock.lock();
            int localCount = this.flagCounter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + this.powerType + " should in [0,1],but " + localCount);
            return localCount != 0;
        } finally {
            lock.unlock();
        }

    }

    public synchronized void release() {
        try {
            lock.lock();

            int localCount = this.flagCounter.size();
            CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1, "count of " + this.powerType + " should in [0,1],but " + localCount);

            // 没有占用时无须释放
            if (localCount > 0) {
                this.flagCounter.getHandle().unlock();
            }
        } finally {
            lock.unlock();
        }
    }

}
