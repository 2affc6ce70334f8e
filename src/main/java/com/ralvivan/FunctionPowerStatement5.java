/*
 * Arbitrates hardware functions: each constant owns a ProcessCounter flag, and holding that flag's
 * lock marks the function as taken. obtain takes the shared functionLocker and checks the conflict
 * matrix. If any function that may not run beside this one is locked, it returns those functions'
 * FunctionTypes; otherwise it locks the flag. relinquish unlocks the flag. isObtainedHere reads
 * this process's count, which is checked to be 0 or 1, while isLocked counts holders in every
 * process. The barcode has two constants, and fromPowerType picks between them from the configured
 * engine model.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

enum FunctionPowerStatement5 {
	Barcode(ProductSdk.FunctionType.Barcode, "Barcode"),
	/**
	 * Barcode and BarcodeOf6603 share both the FunctionType and the identifier, so their flags are
	 * opened under the same counter name, and obtain reports either one as FunctionType.Barcode.
	 */
	BarcodeOf6603(ProductSdk.FunctionType.Barcode, "Barcode"),
	Lf(ProductSdk.FunctionType.Lf, "Lf"),
	Uhf(ProductSdk.FunctionType.Uhf, "Uhf"),
	Idcard(ProductSdk.FunctionType.Idcard, "Idcard"),
	SecurityUnit(ProductSdk.FunctionType.SecurityUnit, "SecurityUnit"),
	InfraredThermometer(ProductSdk.FunctionType.InfraredThermometer, "InfraredThermometer"),
	;

	private static final String logTag = "FunctionStatement";

	public ProductSdk.FunctionType getPowerType() {
		return powerType;
	}

	/**
	 * The barcode constant is picked from the engine model, and BarcodeScannerHandle4 must pick
	 * the same one. Any unlisted type throws IllegalArgumentException. A
	 * null argument fails in the switch with NullPointerException.
	 */
	public static FunctionPowerStatement5 fromPowerType(ProductSdk.FunctionType function) {
		switch (function) {
			case Barcode:
				switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
					case HoneywellN6603:
						return BarcodeOf6603;
					default:
						return Barcode;
				}
			case Lf:
				return Lf;
			case Uhf:
				return Uhf;
			case Idcard:
				return Idcard;
			case SecurityUnit:
				return SecurityUnit;
			case InfraredThermometer:
				return InfraredThermometer;
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * One lock covers the whole enum and is taken around every read or change of a flag, so a
	 * collision check and the lock that follows it are not interleaved with another caller that
	 * goes through this lock.
	 */
	private static final ProcessLock functionLocker = ProcessLock.createFileLock("functionLocker");
	private final ProductSdk.FunctionType powerType;
	private final ProcessCounter powerFlag;

	private FunctionPowerStatement5(ProductSdk.FunctionType powerType, String identifierId) {
		this.powerType = powerType;
		powerFlag = ProcessCounter.open(ProcessCounter.CounterZone.Data2,
				"FunctionPowerStatementFlag." + identifierId);
	}

	public synchronized static Set<FunctionPowerStatement5> getCollisions(ProductSdk.FunctionType newFunction) {
		// The FunctionType is mapped to its statement first, so a Barcode request is checked
		// against whichever barcode constant the current model selects.
		return findCollisions(FunctionPowerStatement5.fromPowerType(newFunction));
	}

	public synchronized static Set<FunctionPowerStatement5> findCollisions(
			FunctionPowerStatement5 newFunctionPowerStatement) {
		// A statement already held here has no collisions, so checking one's own held function
		// returns an empty read-only set.
		if (newFunctionPowerStatement.isObtainedHere()) {
			return Collections.unmodifiableSet(new HashSet<FunctionPowerStatement5>());
		}
		HashSet<FunctionPowerStatement5> 当前冲突的功能集合 = new HashSet<FunctionPowerStatement5>();
		try {
			functionLocker.lock();
			HashMap<FunctionPowerStatement5, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionPowerStatement5, Boolean>();
			parallellMapForParameterFunctionStatement.putAll(
					FunctionConflictMatrix.getConflictMatrix()
							.get(newFunctionPowerStatement));

			// a statement collides when it may not run in parallel and is currently locked
			for (FunctionPowerStatement5 fs : parallellMapForParameterFunctionStatement
					.keySet()) {
				// Entries that may run in parallel, and entries nobody holds, are skipped. Because
				// the diagonal is false, a statement locked by another process collides with
				// itself. Example: the Uhf row is true for both barcodes, Lf, SecurityUnit and
				// InfraredThermometer, so only a locked Idcard or Uhf can end up in the result.
				if ((parallellMapForParameterFunctionStatement.get(fs) == null)
						|| (parallellMapForParameterFunctionStatement.get(fs) == true)
						|| (fs.isLocked() == false)) {
				} else {
					当前冲突的功能集合.add(fs);
				}
			}
		} finally {
			functionLocker.unlock();
		}
		return Collections.unmodifiableSet(当前冲突的功能集合);
	}

	/**
	 * 
	 * @return function set std::set<FunctionType> that conflict with
	 *         this function if is is collision. empty if it is not
	 *         collision.
	 */
	public Set<ProductSdk.FunctionType> obtain() {
		try {
			functionLocker.lock();

			// size() is this process's count on the flag; any value outside [0,1] fails the state
			// check before anything else is decided.
			int localCount = powerFlag.size();
			CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but " + localCount);

			if (localCount > 0) {
				// locked by specific counterType
				if (DebugLog.isEnabled()) {
					DebugLog.info(logTag, "obtain:", powerType.name(), " is locked here");
				}
				// Being held here already counts as success, so the caller gets the same empty set
				// as after a fresh lock and cannot tell the two apart.
				return new HashSet<ProductSdk.FunctionType>();
			}

			// findCollisions runs while functionLocker is still held, and both it and its isLocked
			// calls lock functionLocker again on this thread.
			Set<FunctionPowerStatement5> conflicts = findCollisions(this);
			if (conflicts.size() > 0) {
				// 冲突
				StringBuilder sb = new StringBuilder();
				for (FunctionPowerStatement5 fps : conflicts) {
					sb.append(" " + fps.name());
				}
				if (DebugLog.isEnabled()) {
					DebugLog.info(logTag, "obtain:" + powerType.name()
							+ " failed with collision :" + sb.toString());
				}

				// Barcode and BarcodeOf6603 both map to FunctionType.Barcode, so this set can be
				// smaller than conflicts. Nothing is acquired on this path.
				HashSet<ProductSdk.FunctionType> retRaw = new HashSet<ProductSdk.FunctionType>();
				for (FunctionPowerStatement5 fs : conflicts) {
					retRaw.add(fs.powerType);
				}
				return Collections.unmodifiableSet(retRaw);
			}

			// 未locked by other process, that can use here, then lock with
			// specifed counterType
			if (DebugLog.isEnabled()) {
				DebugLog.warn(logTag, "obtain:", powerType.name(),
						" is not locked here");
			}

			// The flag is locked only after the collision check and inside the same functionLocker
			// section, so no caller using functionLocker can take a conflicting function between
			// the check and this lock.
			powerFlag.getHandle().lock();
			if (DebugLog.isEnabled()) {
				DebugLog.info(logTag, "obtain:" + powerType.name() + " relock success");
			}
			return new HashSet<ProductSdk.FunctionType>();

		} finally {
			functionLocker.unlock();
		}
	}

	/**
	 * 有等待锁定动作
	 */
	public synchronized boolean hasPendingLocks() {
		try {
			functionLocker.lock();
			return powerFlag.getHandle().countStaleFiles() != 0;
		} finally {
			functionLocker.unlock();
		}
	}

	/**
	 * 锁定状态，包括本地进程锁定及其它进程锁定
	 */
	public synchronized boolean isLocked() {
		try {
			functionLocker.lock();
			// Unlike isObtainedHere, which reads the local size, this counts the handle's files,
			// so a flag held only by another process still returns true.
			return powerFlag.getHandle().countFiles() != 0 ? true : false;
		} finally {
			functionLocker.unlock();
		}
	}

	/**
	 * 本地进程已取得它
	 */
	public synchronized boolean isObtainedHere() {
		try {
			functionLocker.lock();
			int localCount = powerFlag.size();
			CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but " + localCount);

			return (localCount != 0);
		} finally {
			functionLocker.unlock();
		}
	}

	public synchronized void relinquish() {
		try {
			functionLocker.lock();
			int localCount = powerFlag.size();
			CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but " + localCount);

			// Relinquishing a flag not held here does nothing rather than failing; handles that
			// want the stricter rule check isObtainedHere themselves.
			if (localCount > 0) {
				powerFlag.getHandle().unlock();
			}
		} finally {
			functionLocker.unlock();
		}
	}

}
