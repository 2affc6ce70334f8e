/*
 * Tracks which process holds each powered function. obtain compares the function's row from
 * ParallelPolicy against every function held by any process, and when nothing conflicts it adds
 * this process's hold; release removes that hold. counter.size() gives this process's holds,
 * isLocked reads the handle's countFiles and isHeldElsewhere reads countStaleFiles. Every check
 * and change runs under the one static lock.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each function keeps a hold counter in a ProcessCounter named from identifierId. Changing an id string
 * moves the counter to a different stored name. Counter checks and changes run under the shared
 * file lock "functionLocker".
 */
enum FunctionStatementV60 {

	/**
	 * Barcode and BarcodeOf2100 share one power type but keep separate counters, so a hold on one
	 * does not show in the other's isHeldHere.
	 */
	Barcode(ProductSdk.FunctionType.Barcode, "Barcode")
	, BarcodeOf2100(ProductSdk.FunctionType.Barcode, "Barcode0f2100")
	, FingerPrint(ProductSdk.FunctionType.FingerPrint, "FingerPrint")
    , Lf(ProductSdk.FunctionType.Lf, "Lf")
	, Uhf(ProductSdk.FunctionType.Uhf, "Uhf")
	, FarIr(ProductSdk.FunctionType.FarIr, "FarIr")
    , LaserIrMeter(ProductSdk.FunctionType.LaserIrMeter, "LaserIrMeter")
	, HfB(ProductSdk.FunctionType.HfB, "HfB")

	, InfraredThermometer(ProductSdk.FunctionType.InfraredThermometer, "InfraredThermometer")
    , LaserRanging(ProductSdk.FunctionType.LaserRanging, "LaserRanging")

    , Idcard(ProductSdk.FunctionType.Idcard, "Idcard")
	, SamCard(ProductSdk.FunctionType.SamCard, "SamCard")
	;

	private static final String logTag = "FunctionStatementV60";
	
	private final ProductSdk.FunctionType powerType;

	private final ProcessCounter	counter;

	/**
	 * One lock for all constants, opened under the same name by every process that loads this
	 * enum.
	 */
	private static final ProcessLock lock;
	static {
		lock = ProcessLock.createFileLock("functionLocker");
	}

	FunctionStatementV60(ProductSdk.FunctionType powerType, String identifierId) {
        this.powerType = powerType;
        // Opened once per constant when the enum loads. For Uhf the counter is named
        // "FunctionPowerStatementFlag.Uhf" in CounterZone.Data2.
        counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag." + identifierId);
    }

	public ProductSdk.FunctionType getPowerType() {
		return powerType;
	}

	/**
	 * Barcode maps to BarcodeOf2100 when the current barcode model is ZebraSE2100, which has its
	 * own wider parallel row. Any other type throws IllegalArgumentException.
	 */
	public static FunctionStatementV60 fromPowerType(ProductSdk.FunctionType powerType) {
		switch (powerType) {
			case Barcode: {
				// The model is read on every call. When it changes, Barcode maps to another
				// constant, and a hold taken under the old model is not seen through the new one.
				switch(ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()){
					case ZebraSE2100:
						return BarcodeOf2100;
					default:
						return Barcode;
				}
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
			case Idcard:
				return Idcard;
			case SamCard:
				return SamCard;
			case HfB:
				return HfB;
			case LaserIrMeter:
				return LaserIrMeter;
			case InfraredThermometer:
				return InfraredThermometer;
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Resolves the type with fromPowerType, so an unmapped type throws before any lock is taken.
	 */
	public static synchronized Set<FunctionStatementV60> findConflicts(ProductSdk.FunctionType powerType) {
		return collectConflicts(fromPowerType(powerType));
	}

	/**
	 * 检查待占用的功能与当前已被占用的功能是否存在冲突
	 * 
	 * @param newFunctionPowerStatement 待占用的功能
	 * @return 冲突的功能集合.
	 */
	public static synchronized Set<FunctionStatementV60> collectConflicts(
			FunctionStatementV60 newFunctionPowerStatement) {
		// Returns empty at once if this process already holds the function. Otherwise every
		// function whose table entry is false and that is locked anywhere is a conflict. A
		// function's own entry is false, so a hold on it in another process counts too. A null
		// entry is skipped.
		if (newFunctionPowerStatement.isHeldHere()) {
			return Collections.unmodifiableSet(new HashSet<FunctionStatementV60>());
		} else {
			final HashSet<FunctionStatementV60> 当前冲突的功能集合 = new HashSet<>();
			try {
				lock.lock();

				HashMap<FunctionStatementV60, Boolean> parallellMapForParameterFunctionStatement = new HashMap<>();
				// The row is copied into a fresh map first. Its keys are every function the row
				// names, and each false one costs an isLocked call.
				parallellMapForParameterFunctionStatement.putAll(ParallelPolicy.getConflictTable().get(newFunctionPowerStatement));

				for (FunctionStatementV60 functionPowerStatement : parallellMapForParameterFunctionStatement.keySet()) {
					if (parallellMapForParameterFunctionStatement.get(functionPowerStatement) == null) {
					} else if (parallellMapForParameterFunctionStatement.get(functionPowerStatement)) {
					} else {
						// Example: if the row maps Uhf to false and Uhf's counter has any file,
						// Uhf joins the result. A true entry is skipped without reading the
						// counter.
						if (functionPowerStatement.isLocked()) {
							当前冲突的功能集合.add(functionPowerStatement);
						}
					}
				}
			} finally {
				lock.unlock();
			}
			return Collections.unmodifiableSet(当前冲突的功能集合);
		}
	}

	/**
	 * 试图占用
	 * 
	 * @return 返回占用失败时与之冲突的所有type的集合。
	 */
	public Set<ProductSdk.FunctionType> obtain() {
		// An empty result means success, both when newly locked and when this process already held
		// the function. A non-empty set lists the power types in the way. collectConflicts and
		// isLocked take the lock again while it is held here, so it must allow nested acquisition
		// by one thread.
		try {
			// obtain is not synchronized on the constant, and its whole body runs between this
			// lock and the unlock in finally.
			lock.lock();
			int localCount;
			localCount = counter.size();
			// The local count is 0 or 1, because obtain adds at most one hold and release removes
			// it.
			CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but "
							+ localCount);
			if (localCount > 0) {
				/* 本进程已锁 */
				if (DebugLog.isEnabled())
					DebugLog.warn(logTag, "obtain:", powerType.name(),
							" is locked here");
				// An existing local hold returns an empty set at once, with no new conflict check.
				return new HashSet<ProductSdk.FunctionType>();
			} else {
				/* 本进程未锁 */
				final Set<FunctionStatementV60> conflicts = collectConflicts(this);
				// This point is reached only with no local hold, so the collectConflicts call
				// above never took its early empty return.
				if (conflicts.size() > 0) {
					/* 冲突 */
					StringBuilder sb = new StringBuilder();
					for (FunctionStatementV60 fps : conflicts) {
						sb.append(" " + fps.name());
					}
					if (DebugLog.isEnabled())
						DebugLog.warn(
								logTag,
								"obtain:" + powerType.name()
										+ " failed with collision :"
										+ sb.toString());

					// Each constant maps to its power type. Barcode and BarcodeOf2100 both become
					// Barcode, so the returned set can be smaller than conflicts.
					HashSet<ProductSdk.FunctionType> retRaw = new HashSet<ProductSdk.FunctionType>();
					for (FunctionStatementV60 fs : conflicts) {
						retRaw.add(fs.powerType);
					}
					return Collections.unmodifiableSet(retRaw);
				} else {
					/* 不冲突 */
					if (DebugLog.isEnabled())
						DebugLog.info(logTag, "obtain:", powerType.name(),
								" is not locked here");
					// The hold is added only after the conflict check under the same lock, so two
					// callers cannot both pass the check.
					counter.getHandle().lock();
					if (DebugLog.isEnabled())
						DebugLog.warn(logTag,
								"obtain:" + powerType.name()
										+ " relock success");
					return new HashSet<ProductSdk.FunctionType>();
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 判断别的进程是否持有
	 */
	public synchronized boolean isHeldElsewhere() {
		try {
			lock.lock();
			// Decided by countStaleFiles alone, without looking at this process's own count.
			return counter.getHandle().countStaleFiles() != 0;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * True if any holder exists, in this process or elsewhere.
	 */
	public synchronized boolean isLocked() {
		try {
			lock.lock();
			return counter.getHandle().countFiles() != 0;
		} finally {
			lock.unlock();
		}
	}

	public synchronized boolean isHeldHere() {
		try {
			lock.lock();
			int localCount = counter.size();
			CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but "
							+ localCount);
			// Fails the precondition instead of answering if the local count ever leaves 0 or 1.
			return localCount != 0;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Release without a local hold does nothing, so calling it twice is allowed.
	 */
	public synchronized void release() {
		try {
			lock.lock();
			int localCount;
			localCount = counter.size();
			CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but "
							+ localCount);
			// One unlock takes the single local hold back to 0, which is what isHeldHere then
			// reports.
			if (localCount > 0) {
				/* 本进程已锁 */
				counter.getHandle().unlock();
			} else {
				/* 本进程未锁 */
			}
		} finally {
			lock.unlock();
		}
	}

}
