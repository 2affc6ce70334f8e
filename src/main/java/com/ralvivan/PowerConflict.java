/*
 * Builds a fixed, symmetric table that marks pairs of PowerFunction2 values. Each enum constant
 * names one function and a list of others. The static initializer starts every pair at false and
 * sets both directions of each listed pair to true. It then wraps every inner map and the outer
 * map as unmodifiable, and getConflictTable returns that table.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum PowerConflict {
	P1(PowerFunction2.Barcode, PowerFunction2.FarIr,
			PowerFunction2.InfraredThermometer, PowerFunction2.Lf,
			PowerFunction2.Uhf, PowerFunction2.Idcard),
	P2(PowerFunction2.FarIr, PowerFunction2.InfraredThermometer),
	P3(PowerFunction2.FingerPrint, PowerFunction2.Barcode,
			PowerFunction2.Lf, PowerFunction2.FarIr, PowerFunction2.SamCard),
	P4(PowerFunction2.Lf, PowerFunction2.InfraredThermometer),
	P5(PowerFunction2.Uhf, PowerFunction2.FarIr,
			PowerFunction2.Lf, PowerFunction2.InfraredThermometer),
	P6(PowerFunction2.SamCard, PowerFunction2.Barcode,
			PowerFunction2.Lf),
	P7(PowerFunction2.Idcard, PowerFunction2.Barcode,
			PowerFunction2.Lf);

	// 功能对象
	private final PowerFunction2 function;
	private final PowerFunction2[] conflicting;

	/**
	 * @param functionPowerStatement
	 *            功能对象
	 */
	private PowerConflict(PowerFunction2 functionPowerStatement,
			PowerFunction2... conflicting) {
		this.function = functionPowerStatement;
		this.conflicting = conflicting;
	}

	private static final Map<PowerFunction2, Map<PowerFunction2, Boolean>> conflictTable;
	static {
		final HashMap<PowerFunction2, Map<PowerFunction2, Boolean>> 冲突配置 = new HashMap<PowerFunction2, Map<PowerFunction2, Boolean>>();
		initHashTable(冲突配置);
		// 同一枚举项中的功能两两互相标记为true（对称）
		for (final PowerConflict 并行项 : values()) {
			final PowerFunction2 功能配置 = 并行项.function;
			final PowerFunction2[] 可并行配置数组 = 并行项.conflicting;
			for (int i = 0; i < 可并行配置数组.length; i++) {
				冲突配置.get(功能配置).put(可并行配置数组[i], true);
				冲突配置.get(可并行配置数组[i]).put(功能配置, true);
			}
		}
		for (final PowerFunction2 function : PowerFunction2.values()) {
			冲突配置
					.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
		}
		conflictTable = Collections.unmodifiableMap(冲突配置);
	}

	private static void initHashTable(
			HashMap<PowerFunction2, Map<PowerFunction2, Boolean>> conflictTable) {
		for (final PowerFunction2 f : PowerFunction2.values()) {
			// Every function gets an entry for every function, so a lookup on any pair finds a
			// Boolean rather than null.
			HashMap<PowerFunction2, Boolean> map = new HashMap<PowerFunction2, Boolean>();
			for (final PowerFunction2 e : PowerFunction2.values()) {
				map.put(e, false);
			}
			conflictTable.put(f, map);
		}

	}

	public static final synchronized Map<PowerFunction2, Map<PowerFunction2, Boolean>> getConflictTable() {
		return PowerConflict.conflictTable;
	}
}
