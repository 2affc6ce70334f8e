/*
 * Tracks which hardware functions are claimed, so that functions the conflict table marks as
 * unable to run in parallel are not held together. Each constant owns a ProcessCounter named from
 * its identifier, and one static file-based ProcessLock is taken around every read and change of
 * those counters. obtain asks findConflicts for claimed functions that clash, and takes its
 * counter only when there are none; release gives the counter back. Each path that reads the local
 * count checks that it is 0 or 1.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.ralvivan.ProductSdk.FunctionType;

enum PowerFunction2 {
	Barcode(FunctionType.Barcode,"Barcode"), 
	FingerPrint(FunctionType.FingerPrint,"FingerPrint"),
	Lf(FunctionType.Lf,"Lf"),
	Uhf(FunctionType.Uhf,"Uhf"),
	FarIr(FunctionType.FarIr,"FarIr"),
	HfB(FunctionType.HfB,"HfB"), 
	InfraredThermometer(FunctionType.InfraredThermometer,"InfraredThermometer"),
	SamCard(FunctionType.SamCard,"SamCard"), 
	Idcard(FunctionType.Idcard,"Idcard");
	private static final String TAG="FunctionStatement";
	private final FunctionType powerType;
	/**
	 * Per-function counter in CounterZone Data2; its local size is kept at 0 or 1.
	 */
	private final ProcessCounter lockCounter;
	/**
	 * Shared by all constants and taken around every counter access in this enum.
	 */
	private static final ProcessLock functionLock=ProcessLock.createFileLock("functionLocker");
	private PowerFunction2(FunctionType powerType, String identifierId) {
		this.powerType = powerType;
		this.lockCounter=ProcessCounter.open(ProcessCounter.CounterZone.Data2, "FunctionPowerStatementFlag."+identifierId);
		
	}

	public FunctionType getPowerType() {
		return powerType;
	}

	/**
	 * Every declared function type has a case here. A null
	 * argument makes the switch throw NullPointerException.
	 */
	static public PowerFunction2 fromPowerType(FunctionType function) {

		switch (function) {
		case Barcode:
			return Barcode;
		case FarIr:
			return FarIr;
		case FingerPrint:
			return FingerPrint;
		case Lf:
			return Lf;
		case Uhf:
			return Uhf;
		case HfB:
			return HfB;
		case InfraredThermometer:
			return InfraredThermometer;
		case SamCard:
			return SamCard;
		case Idcard:
			return Idcard;
		default:
			throw new IllegalArgumentException();
		}
	}

	synchronized public static Set<PowerFunction2> getConflicts(FunctionType newFunction) {

		return findConflicts(fromPowerType(newFunction));
	}

	synchronized public static Set<PowerFunction2> findConflicts(final PowerFunction2 newFunctionPowerStatement) {
			// A function already held here reports no conflicts, so repeated claims from one
			// process succeed.
			if (newFunctionPowerStatement.isLockedHere())
				return Collections.unmodifiableSet(new HashSet<PowerFunction2>());
			
			HashSet<PowerFunction2> 当前冲突的功能集合 = new HashSet<PowerFunction2>();
			try {
				functionLock.lock();
				HashMap<PowerFunction2, Boolean> parallellMapForParameterFunctionStatement = new HashMap<>();
				// Copies the requested function's row of the conflict table. A null value is
				// skipped, and true means the two functions may run together.
				parallellMapForParameterFunctionStatement.putAll(PowerConflict.getConflictTable().get(newFunctionPowerStatement));

				// a function mapped to false cannot run in parallel with the requested one
				for (PowerFunction2 statement : parallellMapForParameterFunctionStatement.keySet()) {
					if ((parallellMapForParameterFunctionStatement.get(statement)!=null) && !(parallellMapForParameterFunctionStatement.get(statement))) {
						// isLocked counts holds by this process as well as others, so a
						// conflicting function held locally is reported too.
						if (statement.isLocked()) {
							当前冲突的功能集合.add(statement);
						}
						
					}
				}
			}
				finally {
					functionLock.unlock();
				}
			
			return Collections.unmodifiableSet(当前冲突的功能集合);
	}
	
	public Set<FunctionType> obtain(){
		try {
			functionLock.lock();
			int localCount = lockCounter.size(); // 预期只可能是0或1
			CommandTransceiver.Preconditions.checkState(
					localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but "
							+ localCount);
			// When the function is already held here, an empty set is returned, the same result as
			// a fresh success, and the counter is not taken twice.
			if (localCount > 0) {
				if(DebugLog.isEnabled())DebugLog.error(TAG, "obtain:",powerType.name()," is locked here");
				return new HashSet<>();
			}
			else {
				Set<PowerFunction2> conflicts = findConflicts(this);
				// On a collision the counter is left untouched and the caller gets the conflicting
				// FunctionTypes. For example, if HfB is held and the requested row maps HfB to
				// false, the result contains FunctionType.HfB.
				if (conflicts.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (PowerFunction2 fps : conflicts) {
						sb.append(" "+fps.name());
					}
					if(DebugLog.isEnabled())DebugLog.error(TAG, "obtain:" + powerType.name()
							+ " failed with collision :" + sb.toString());
					
					HashSet<FunctionType> retRaw=new HashSet<>();
					for (PowerFunction2 fs:conflicts){
						retRaw.add(fs.powerType);
					}
					return Collections.unmodifiableSet(retRaw);
				}
				else {
					if(DebugLog.isEnabled())
						{DebugLog.debug(TAG, "obtain:",powerType.name()," is not locked here");}
				// Reached only when there are no conflicts, so the hold is taken under the same
				// lock as the check.
				lockCounter.getHandle().lock();
				if(DebugLog.isEnabled())DebugLog.error(TAG, "obtain:" + powerType.name()
						+ " relock success");
				return new HashSet<>();
				}
			}
		} finally {
			functionLock.unlock();

		}
	}
	
	/**
	 * 判断是否在被其他进程占有中
	 */

	synchronized public boolean isHeldByOthers() {
			try {
				functionLock.lock();
			return lockCounter.getHandle().countStaleFiles()!=0;
			}finally {
				functionLock.unlock();
			}
	}
	/**
	 * 判断是否在被其他进程占有中或被当前进程占有
	 */

	synchronized public boolean isLocked() {
		try {
			functionLock.lock();
		return lockCounter.getHandle().countFiles()!=0;
		
		}finally {
			functionLock.unlock();
		}
	}

	/**
	 * 判断是否被当前占有
	 */

	synchronized public boolean isLockedHere() {
			try {
				functionLock.lock();
			int localCount = lockCounter.size(); // 预期只可能是0或1
			CommandTransceiver.Preconditions.checkState(
					localCount == 0 || localCount == 1,
					"count of " + powerType + " should in [0,1],but "
							+ localCount);
	
			return (localCount != 0);
			}finally {
				functionLock.unlock();
			}
	}
	/**
	 * Releasing a function not held here does nothing. A count other than 0 or 1 fails the state
	 * check before any unlock.
	 */
	synchronized public void release(){
		try {
			functionLock.lock();
			{
				int localCount = lockCounter.size(); // 预期只可能是0或1
				CommandTransceiver.Preconditions.checkState(
						localCount == 0 || localCount == 1,
						"count of " + powerType + " should in [0,1],but "
								+ localCount);

				if (localCount > 0) {
					lockCounter.getHandle().unlock();
				}
			}
		}finally {
			functionLock.unlock();
		}
		
	}
}
