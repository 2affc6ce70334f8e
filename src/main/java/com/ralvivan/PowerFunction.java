/*
 * Decides whether a function may be held while other functions are held. Each constant owns a
 * ProcessCounter whose size stays at 0 or 1, and all constants share one static ProcessLock that
 * is taken around every check. obtain returns an empty set once it has taken the counter lock or
 * already holds it; otherwise it returns the conflicting function types and takes no lock. release
 * drops the counter lock. findConflicts reads this function's row of FunctionConflictTableV16 and
 * reports each partner marked false whose counter has files.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProcessCounter.CounterZone;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

enum PowerFunction {
	Barcode(FunctionType.Barcode,"Barcode"),
	FingerPrint(FunctionType.FingerPrint,"FingerPrint"),
	Lf(FunctionType.Lf,"Lf"),
	Uhf(FunctionType.Uhf,"Uhf"),
	FarIr(FunctionType.FarIr,"FarIr"),
	HfB(FunctionType.HfB,"HfB"),
	InfraredThermometer(FunctionType.InfraredThermometer,"InfraredThermometer"),
	SamCard(FunctionType.SamCard,"SamCard"),
	Idcard(FunctionType.Idcard,"Idcard"),
	;
	
	private final static String TAG="FunctionStatement";
	
	/**
	 * Shared by all nine constants; obtain, release and the query methods bracket their counter
	 * reads with it.
	 */
	private final static ProcessLock locker;
	
	private final FunctionType power;
	
	private final ProcessCounter counter;
	
	static {
		// Created in the static initializer, which Java runs only after all constants are
		// constructed, so the constructor must not use locker.
		locker=ProcessLock.createFileLock("functionLocker");
	}
	
	private PowerFunction(FunctionType function,String statementName) {
		this.power=function;
		this.counter=ProcessCounter.open(CounterZone.Data2, "FunctionPowerStatementFlag."+statementName);
	}

	public FunctionType getPowerType() {
		return power;
	}
	
	
	/**
	 * All nine types are mapped here. Any other type falls to default and throws
	 * IllegalArgumentException.
	 */
	public static PowerFunction fromPowerType(FunctionType function) {
		// A null function throws NullPointerException at the switch, before default is reached.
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
		case SamCard:
			return SamCard;
		case Idcard:
			return Idcard;
		case HfB:
			return HfB;
		case InfraredThermometer:
			return InfraredThermometer;
		default:
			throw new IllegalArgumentException();
		}
	}
	
	public static synchronized Set<PowerFunction> conflictsOf(FunctionType newFunction){
		return findConflicts(fromPowerType(newFunction));
	}

	public static synchronized Set<PowerFunction> findConflicts(PowerFunction newFunctionPowerStatement) {
		// A function this instance already holds returns no conflicts, without consulting the
		// table.
		if (newFunctionPowerStatement.isLocked()) {
			/*锁已经被自己实例锁定*/
			return Collections.unmodifiableSet(new HashSet<PowerFunction>());				
		} else {
			/*锁不是被自己实例锁定*/
			HashSet<PowerFunction> 当前冲突的功能集合=new HashSet<PowerFunction>();
			try {
				// obtain already holds locker when it calls this, and hasFiles locks it again
				// inside the loop. The nested calls therefore rely on ProcessLock accepting repeated
				// lock calls.
				locker.lock();
				/*检查当前要租用的新功能和已经租用的旧功能是否有冲突*/
				HashMap<PowerFunction, Boolean> parallellMapForParameterFunctionStatement=
						new HashMap<PowerFunction, Boolean>();
				/*把新功能与其他功能的冲突表拷贝到可修改的表中parallellMapForParameterFunctionStatement*/
				parallellMapForParameterFunctionStatement.putAll(
						FunctionConflictTableV16.getConflictTable().get(newFunctionPowerStatement));
				/*仅对那些可能冲突的功能进行处理*/
				for (PowerFunction statement : parallellMapForParameterFunctionStatement.keySet()) {
					// Null and true entries are skipped; only partners marked false that have
					// files count. For example, if Uhf's row maps Lf to false and Lf.hasFiles() is
					// true, Lf lands in the result.
					if (parallellMapForParameterFunctionStatement.get(statement)!=null) {
						/*对于新功能和statement不能并行的情况，就要视statement有没有被租用*/
						if (!parallellMapForParameterFunctionStatement.get(statement)) {
							/*检查statement当前是否已经被租借，如果是，计入互斥集合*/
							if (statement.hasFiles()) {
								当前冲突的功能集合.add(statement);
							}
						}
					}
				}
			} finally {
				locker.unlock();
			}
			return Collections.unmodifiableSet(当前冲突的功能集合);			
		}
	}
	
	
	/* 租用一种功能，如果返回一个空的set，表示可以租用。如果返回一个非空的set，表示不能租用此功能*/
	public Set<FunctionType> obtain() {
		// An empty result means the function is held, either just now or from before. The success
		// paths return a plain HashSet, while conflicts come back as an unmodifiable set of
		// FunctionType.
		try {
			this.locker.lock();
			int 当前锁住此功能的锁数量=this.counter.size();
			// The count stays at 0 or 1 because obtain locks only when it reads 0 and release
			// unlocks only when it reads 1; any other value fails checkState.
			CommandTransceiver.Preconditions.checkState(当前锁住此功能的锁数量==0||当前锁住此功能的锁数量==1, "count of "+this.power+" should in [0,1],but "+当前锁住此功能的锁数量);
			if (当前锁住此功能的锁数量>0) {
				/*已经锁定，就不必再锁，可以认为必定成功,返回空表，表示不存在冲突功能集合*/
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "obtain:",power.name()," is locked here");						
				}
				return new HashSet<FunctionType>();	
			} else {
				/*尚未锁定，则要检查与已租用的功能是否冲突*/
				Set<PowerFunction> conflicts=findConflicts(this);
				if (conflicts.size()>0) {
					StringBuilder sb=new StringBuilder();
					for (PowerFunction fps : conflicts) {
						sb.append(" "+fps.name());
					}
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "obtain:"+power.name()+" failed with collision :"+sb.toString());						
					}
					HashSet<FunctionType> retRaw=new HashSet<FunctionType>();
					// Conflicts are converted from constants to their FunctionType before leaving,
					// and this path takes no counter lock.
					for (PowerFunction powerFunction : conflicts) {
						retRaw.add(powerFunction.power);						
					}
					return Collections.unmodifiableSet(retRaw);
				} else {
					/*允许锁定*/
					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG, "obtain:",power.name()," is not locked here");						
					}
					{
						// Taking this handle lock is the only step in obtain that claims the
						// function.
						counter.getHandle().lock();
					}
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "obtain:"+power.name()+" relock success");						
					}
					/*返回空集，表示不存在冲突功能*/
					return new HashSet<FunctionType>();
				}
			}
		} finally {
			this.locker.unlock();			
		}
	}
	
	
	public synchronized boolean isLockedByOthers() {
		try {
			this.locker.lock();
			// True whenever countStaleFiles on this function's handle is non-zero; the count
			// itself is not returned.
			int lockerCount=counter.getHandle().countStaleFiles();
			return lockerCount!=0;
		} finally {
			this.locker.unlock();
		}
	}
	
	/* 检查文件锁中是否存在本功能的锁 */
	public synchronized boolean hasFiles() {
		try {
			this.locker.lock();
			// Unlike isLocked, which reads counter.size(), this reads countFiles() on the handle;
			// findConflicts uses it to test partners.
			return counter.getHandle().countFiles()!=0;
		} finally {
			this.locker.unlock();
		}
	}

	/* 检查本实例是否持有本功能的锁 */
	public synchronized boolean isLocked() {
		try {
			this.locker.lock();
			int 当前锁住此功能的锁数量=this.counter.size();
			CommandTransceiver.Preconditions.checkState(当前锁住此功能的锁数量==0||当前锁住此功能的锁数量==1, "count of "+this.power+" should in [0,1],but "+当前锁住此功能的锁数量);
			return 当前锁住此功能的锁数量!=0;
		} finally {
			this.locker.unlock();
		}
	}
	
	
	/* 释放已租借的功能 */
	public synchronized void release() {
		try {
			this.locker.lock();
			int 当前锁住此功能的锁数量=this.counter.size();
			CommandTransceiver.Preconditions.checkState(当前锁住此功能的锁数量==0||当前锁住此功能的锁数量==1, "count of "+this.power+" should in [0,1],but "+当前锁住此功能的锁数量);
			// With a count of 0 nothing happens, so a second release, or one without obtain,
			// changes no state.
			if (当前锁住此功能的锁数量>0) {
				/*如果>0,只能是1，说明自身加锁，释放这把锁*/
				{
					this.counter.getHandle().unlock();
				}
			}
		} finally {
			this.locker.unlock();			
		}
	}
}
