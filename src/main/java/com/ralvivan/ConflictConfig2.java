/*
 * Builds a fixed table saying, for each pair of FunctionPowerStatement6 values, whether the two
 * may be claimed at once. Each constant names one statement plus the statements it may run beside;
 * the static block starts every pair at false, sets both directions of each listed pair to true,
 * then wraps each row and the table as unmodifiable. FunctionPowerStatement6.findConflicts reads
 * one row and treats its false entries as conflicts.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum ConflictConfig2 {
	P1(
			FunctionPowerStatement6.Barcode
	),
	P2(
			FunctionPowerStatement6.FarIr
	),
	P3(
            FunctionPowerStatement6.FingerPrint
					),
	P4(
			FunctionPowerStatement6.Lf

	),
	P5(
			FunctionPowerStatement6.Uhf
	),
	P6(
			FunctionPowerStatement6.Idcard
	),
	/**
	 * As declared, no constant lists any parallel statement, so every pair stays false, including
	 * each statement paired with itself.
	 */
	;

	private final FunctionPowerStatement6 functionStatement;
	private final FunctionPowerStatement6[] parallelStatements;

	private ConflictConfig2(FunctionPowerStatement6 functionPowerStatement,
	                        FunctionPowerStatement6... ps) {
		this.functionStatement = functionPowerStatement;
		this.parallelStatements = ps;
	}


	// true: the two functions may run in parallel; false: they conflict
	public static final Map<FunctionPowerStatement6, Map<FunctionPowerStatement6, Boolean>> conflictConfig;

	static {
		Map<FunctionPowerStatement6, Map<FunctionPowerStatement6, Boolean>> conflictMap = new HashMap<FunctionPowerStatement6, Map<FunctionPowerStatement6, Boolean>>();

		// Rows are made for every FunctionPowerStatement6, including HfB, which has no constant
		// here.
		for (FunctionPowerStatement6 f : FunctionPowerStatement6.values()) {
			HashMap<FunctionPowerStatement6, Boolean> map = new HashMap<FunctionPowerStatement6, Boolean>();
			for (FunctionPowerStatement6 e : FunctionPowerStatement6.values()) {
				map.put(e, false);
			}
			conflictMap.put(f, map);
		}

		for (ConflictConfig2 parallelItem : ConflictConfig2.values()) {
			FunctionPowerStatement6 functionConfig = parallelItem.functionStatement;
			FunctionPowerStatement6[] parallelArray = parallelItem.parallelStatements;
			for (int i = 0; i < parallelArray.length; i++) {
				conflictMap.get(functionConfig).put(parallelArray[i], true);
				// Writing both directions keeps the table symmetric: a constant P1(Barcode, FarIr)
				// would set [Barcode][FarIr] and [FarIr][Barcode] to true.
				conflictMap.get(parallelArray[i]).put(functionConfig, true);
			}
		}

		for (FunctionPowerStatement6 function : FunctionPowerStatement6.values()) {
			conflictMap.put(function, Collections.unmodifiableMap(conflictMap.get(function)));
		}

		conflictConfig = Collections.unmodifiableMap(conflictMap);
	}

	static public final synchronized Map<FunctionPowerStatement6, Map<FunctionPowerStatement6, Boolean>> getConflictConfig() {
		return conflictConfig;
	}
}
