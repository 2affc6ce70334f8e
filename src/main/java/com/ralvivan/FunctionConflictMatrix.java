/*
 * Builds, once at class load, a symmetric table of which FunctionPowerStatement5 pairs may be held
 * at the same time. Each constant names one statement followed by the statements it may run
 * beside. The static block starts every pair at false, sets both directions of each listed pair to
 * true, and then wraps the result in read-only maps. FunctionPowerStatement5.findCollisions reads
 * the row of the statement being obtained and treats a false entry as a possible conflict.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum FunctionConflictMatrix {
	/**
	 * A pair is parallel if either side lists the other, so P1 alone makes Barcode and Uhf
	 * parallel both ways. No constant lists a statement with itself, and none pairs Barcode with
	 * BarcodeOf6603, so those entries stay false.
	 */
	P1(FunctionPowerStatement5.Barcode, FunctionPowerStatement5.Uhf,
			FunctionPowerStatement5.Idcard, FunctionPowerStatement5.SecurityUnit,
			FunctionPowerStatement5.Lf,
			FunctionPowerStatement5.InfraredThermometer),
	P2(FunctionPowerStatement5.BarcodeOf6603, FunctionPowerStatement5.Uhf,
			FunctionPowerStatement5.Idcard, FunctionPowerStatement5.SecurityUnit,
			FunctionPowerStatement5.Lf,
			FunctionPowerStatement5.InfraredThermometer),
	P3(FunctionPowerStatement5.Lf, FunctionPowerStatement5.Barcode,
			FunctionPowerStatement5.BarcodeOf6603, FunctionPowerStatement5.Uhf,
			FunctionPowerStatement5.Idcard),
	P5(FunctionPowerStatement5.Uhf, FunctionPowerStatement5.Barcode,
			FunctionPowerStatement5.SecurityUnit, FunctionPowerStatement5.Lf),
	P6(FunctionPowerStatement5.SecurityUnit, FunctionPowerStatement5.Barcode,
			FunctionPowerStatement5.Uhf),
	P7(FunctionPowerStatement5.Idcard, FunctionPowerStatement5.Barcode,
			FunctionPowerStatement5.SecurityUnit, FunctionPowerStatement5.Lf,
			FunctionPowerStatement5.InfraredThermometer),
	P8(FunctionPowerStatement5.InfraredThermometer, FunctionPowerStatement5.Barcode,
			FunctionPowerStatement5.Uhf, FunctionPowerStatement5.BarcodeOf6603),
	;



	private FunctionConflictMatrix(FunctionPowerStatement5 functionPowerStatement,
			FunctionPowerStatement5... fs) {
		function = functionPowerStatement;
		parallelFunctions = fs;
	}

	private final FunctionPowerStatement5 function;
	private final FunctionPowerStatement5[] parallelFunctions;

	/**
	 * A true value means the pair may run together; false, including every diagonal entry, means
	 * they may not.
	 */
	private final static Map<FunctionPowerStatement5, Map<FunctionPowerStatement5, Boolean>> conflictMatrix;

	static {
		HashMap<FunctionPowerStatement5, Map<FunctionPowerStatement5, Boolean>> 冲突配置 = new HashMap<FunctionPowerStatement5, Map<FunctionPowerStatement5, Boolean>>();
		for (FunctionPowerStatement5 f : FunctionPowerStatement5.values()) {
			// Filling every pair with false first gives each row every constant as a key, so the
			// lookups in findCollisions find an entry for every statement.
			HashMap<FunctionPowerStatement5, Boolean> map = new HashMap<FunctionPowerStatement5, Boolean>();
			for (FunctionPowerStatement5 e : FunctionPowerStatement5.values()) {
				map.put(e, false);
			}
			冲突配置.put(f, map);
		}
		FunctionPowerStatement5 功能配置;
		FunctionPowerStatement5[] 可并行配置数组;
		for (FunctionConflictMatrix 并行项 : FunctionConflictMatrix.values()) {
			功能配置 = 并行项.function;
			可并行配置数组 = 并行项.parallelFunctions;
			for (int i = 0; i < 可并行配置数组.length; i++) {
				冲突配置.get(功能配置).put(可并行配置数组[i], true);
				// Writing the reverse entry as well keeps the table symmetric; for example, P8
				// sets both InfraredThermometer->Uhf and Uhf->InfraredThermometer to true.
				冲突配置.get(可并行配置数组[i]).put(功能配置, true);
			}
		}
		for (FunctionPowerStatement5 function : FunctionPowerStatement5.values()) {
			// Each row becomes an unmodifiable view before the outer map is wrapped, so callers of
			// getConflictMatrix cannot edit rows either.
			冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
		}
		conflictMatrix = Collections.unmodifiableMap(冲突配置);

	}

	public final synchronized static Map<FunctionPowerStatement5, Map<FunctionPowerStatement5, Boolean>> getConflictMatrix() {
		return conflictMatrix;
	}

}
