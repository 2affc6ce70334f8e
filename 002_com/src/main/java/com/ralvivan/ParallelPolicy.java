package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant lists the functions allowed to run alongside its first one. The table applies each
 * pair in both directions.
 */
enum ParallelPolicy {
	P1(FunctionStatement.Barcode, FunctionStatement.HfB)
	, P2(FunctionStatement.BarcodeOf2100, FunctionStatement.FarIr, FunctionStatement.Uhf, FunctionStatement.LaserRanging,
                            FunctionStatement.Idcard, FunctionStatement.Lf, FunctionStatement.SamCard, FunctionStatement.LaserIrMeter, FunctionStatement.HfB)
	, P3(FunctionStatement.FarIr, FunctionStatement.HfB)
	, P4(FunctionStatement.Uhf, FunctionStatement.HfB)
	, P5(FunctionStatement.LaserRanging, FunctionStatement.HfB)
	, P6(FunctionStatement.Idcard, FunctionStatement.HfB)
	, P7(FunctionStatement.Lf, FunctionStatement.HfB)
	, P8(FunctionStatement.SamCard, FunctionStatement.HfB)
	, P9(FunctionStatement.LaserIrMeter, FunctionStatement.HfB)
	;
	
	private final FunctionStatement function;

	private final FunctionStatement[] parallelFunctions;

	ParallelPolicy(FunctionStatement functionPowerStatement, FunctionStatement... fs) {
		this.function = functionPowerStatement;
		this.parallelFunctions = fs;
	}

	/** 冲突配置，注：若A-B相冲突，B-A也相冲突 */
	private static final Map<FunctionStatement,Map<FunctionStatement,Boolean>> conflictTable;

	static {
		/*
		 * 初始时所有功能两两互斥
		 */
		final HashMap<FunctionStatement, Map<FunctionStatement, Boolean>> 冲突配置 = new HashMap<>();
		// Start with every pair in conflict, including each function with itself: 12 functions
		// give 144 false entries.
		for (FunctionStatement f : FunctionStatement.values()) {
			HashMap<FunctionStatement, Boolean> map = new HashMap<>();
			for (FunctionStatement e : FunctionStatement.values()) {
				map.put(e, false);
			}
			冲突配置.put(f, map);
		}

		// 按并行项配置可并行的功能（双向）
		for (ParallelPolicy 并行项 : ParallelPolicy.values()) {
			FunctionStatement 功能配置 = 并行项.function;
			FunctionStatement[] 可并行配置数组 = 并行项.parallelFunctions;
			for (int i = 0; i < 可并行配置数组.length; i++) {
				冲突配置.get(功能配置).put(可并行配置数组[i], true);
				冲突配置.get(可并行配置数组[i]).put(功能配置, true);
			}
		}
		
		/*
		 * 改为不可写的MAP
		 */
		for (FunctionStatement function : FunctionStatement.values()) {
			// The rows and the outer map are unmodifiable. collectConflicts copies a row before
			// iterating it.
			冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
		}
		conflictTable = Collections.unmodifiableMap(冲突配置);
	}

	public final static synchronized Map<FunctionStatement,Map<FunctionStatement,Boolean>> getConflictTable() {
		return conflictTable;
	}

}
