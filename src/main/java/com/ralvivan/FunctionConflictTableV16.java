/*
 * Builds one read-only, symmetric table of which PowerFunction pairs may run at once, from the
 * rows declared here. The static block fills every cell with false and marks both directions of
 * each listed pair true. It then wraps each row and the outer map as unmodifiable, and
 * getConflictTable returns that map.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each row names a function followed by the functions that may run alongside it. Any pair not
 * listed stays false, which means conflict. HfB appears in no row, so it conflicts with
 * everything.
 */
enum FunctionConflictTableV16{
	// 配置行：功能，可以与该功能并行的一系列功能
	P1(PowerFunction.Barcode,PowerFunction.FarIr,PowerFunction.InfraredThermometer,PowerFunction.Lf,PowerFunction.Uhf,PowerFunction.Idcard),
	/**
	 * P2 makes FarIr and InfraredThermometer parallel both ways. P5 names the same pair again,
	 * which only rewrites true.
	 */
	P2(PowerFunction.FarIr,PowerFunction.InfraredThermometer),
	P3(PowerFunction.FingerPrint,PowerFunction.Barcode,PowerFunction.Lf,PowerFunction.FarIr,PowerFunction.SamCard,PowerFunction.Uhf),
	P4(PowerFunction.Lf,PowerFunction.InfraredThermometer),
	P5(PowerFunction.Uhf,PowerFunction.FarIr,PowerFunction.Lf,PowerFunction.InfraredThermometer),
	P6(PowerFunction.SamCard,PowerFunction.Barcode,PowerFunction.Lf),
	P7(PowerFunction.Idcard,PowerFunction.Barcode,PowerFunction.Lf),
	;
	
	private final PowerFunction function;
	private final PowerFunction[] parallelFunctions;
	private final static Map<PowerFunction, Map<PowerFunction, Boolean>> conflictTable; 
	static {
		HashMap<PowerFunction, Map<PowerFunction, Boolean>> 冲突配置
		 = new HashMap<PowerFunction, Map<PowerFunction, Boolean>>();
		
//		=0表示冲突，0是boolean，false，boolean默认值就是false
//		=1表示可并行，1是boolean，true，注意：要显式赋值；
		for (PowerFunction type : PowerFunction.values()) {
			HashMap<PowerFunction, Boolean> map = new HashMap<PowerFunction,Boolean>();
			for(PowerFunction other : PowerFunction.values()){
				// A function paired with itself also starts false, and no row lists its own
				// function, so the diagonal stays a conflict.
				map.put(other, false);
			}
			冲突配置.put(type, map);
		}	
		
		// Enum constants are built before the static block runs, so values() here already sees
		// every row with its fields set.
		for (FunctionConflictTableV16 并行项 : FunctionConflictTableV16.values()) {
			PowerFunction 功能配置 = 并行项.function;
			PowerFunction[] 可并行配置数组 = 并行项.parallelFunctions;
			for(int i=0; i<可并行配置数组.length; i++  ) {
				冲突配置.get(功能配置).put(可并行配置数组[i], true);
				// Pairs are written both ways. For example, P1 lists Uhf for Barcode, so Uhf
				// allows Barcode even though P5 omits Barcode.
				冲突配置.get(可并行配置数组[i]).put(功能配置, true);
			}
		}	
		
		for(PowerFunction function : PowerFunction.values()) {
			// The inner maps are read-only, which is why findConflicts copies a row before
			// iterating.
			冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
		}
		
		conflictTable = Collections.unmodifiableMap(冲突配置);
	}
	
	private FunctionConflictTableV16(PowerFunction functionPowerStatement,PowerFunction ...parallelFunctionList) {
		this.function=functionPowerStatement;
		this.parallelFunctions=parallelFunctionList;
	}
	
	/**
	 * Writing to the returned map or to any row throws UnsupportedOperationException.
	 */
	public final synchronized static Map<PowerFunction , Map<PowerFunction ,Boolean>>getConflictTable(){
		return conflictTable;
	}
}
