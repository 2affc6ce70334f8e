/*
 * Builds a fixed, symmetric table of which FunctionStatementV60 pairs may run at the same time.
 * Each constant names one function and the functions allowed alongside it. The static block first
 * sets every pair to false. It then marks each listed pair true in both directions. Finally it
 * wraps every row and the outer map as unmodifiable, so callers of getConflictTable can only read
 * it.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum ParallelPolicy {
	P1(FunctionStatementV60.Barcode, FunctionStatementV60.HfB)
	, P2(FunctionStatementV60.BarcodeOf2100, FunctionStatementV60.FarIr, FunctionStatementV60.Uhf, FunctionStatementV60.LaserRanging,
                            FunctionStatementV60.Idcard, FunctionStatementV60.Lf, FunctionStatementV60.SamCard, FunctionStatementV60.LaserIrMeter, FunctionStatementV60.HfB)
	, P3(FunctionStatementV60.FarIr, FunctionStatementV60.HfB)
	, P4(FunctionStatementV60.Uhf, FunctionStatementV60.HfB)
	, P5(FunctionStatementV60.LaserRanging, FunctionStatementV60.HfB)
	, P6(FunctionStatementV60.Idcard, FunctionStatementV60.HfB)
	, P7(FunctionStatementV60.Lf, FunctionStatementV60.HfB)
	, P8(FunctionStatementV60.SamCard, FunctionStatementV60.HfB)
	, P9(FunctionStatementV60.LaserIrMeter, FunctionStatementV60.HfB)
	;
	
	private final FunctionStatementV60 function;

	private final FunctionStatementV60[] parallelFunctions;

	ParallelPolicy(FunctionStatementV60 functionPowerStatement, FunctionStatementV60... fs) {
		this.function = functionPowerStatement;
		this.parallelFunctions = fs;
	}

	/** 冲突配置，注：若A-B相冲突，B-A也相冲突 */
	private static final Map<FunctionStatementV60,Map<FunctionStatementV60,Boolean>> conflictTable;

	static {
		/*
		 * 初始时所有功能两两互斥
		 */
		final HashMap<FunctionStatementV60, Map<FunctionStatementV60, Boolean>> 冲突配置 = new HashMap<>();
		// Every function gets a full row, so get(a).get(b) returns a value for any two constants.
		for (FunctionStatementV60 f : FunctionStatementV60.values()) {
			HashMap<FunctionStatementV60, Boolean> map = new HashMap<>();
			for (FunctionStatementV60 e : FunctionStatementV60.values()) {
				map.put(e, false);
			}
			冲突配置.put(f, map);
		}

		// 按并行项配置可并行的功能（双向）
		for (ParallelPolicy 并行项 : ParallelPolicy.values()) {
			FunctionStatementV60 功能配置 = 并行项.function;
			FunctionStatementV60[] 可并行配置数组 = 并行项.parallelFunctions;
			for (int i = 0; i < 可并行配置数组.length; i++) {
				// Both directions are written so lookups need no ordering: P3 sets both
				// table[FarIr][HfB] and table[HfB][FarIr] to true.
				冲突配置.get(功能配置).put(可并行配置数组[i], true);
				冲突配置.get(可并行配置数组[i]).put(功能配置, true);
			}
		}
		
		/*
		 * 改为不可写的MAP
		 */
		for (FunctionStatementV60 function : FunctionStatementV60.values()) {
			冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
		}
		conflictTable = Collections.unmodifiableMap(冲突配置);
	}

	public final static synchronized Map<FunctionStatementV60,Map<FunctionStatementV60,Boolean>> getConflictTable() {
		return conflictTable;
	}

}
