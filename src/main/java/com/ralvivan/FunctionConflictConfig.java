/*
 * Builds a fixed, read-only table that says, for each pair of FunctionPowerStatement2 constants,
 * whether both may be held at once. Each enum constant names a function and the functions allowed
 * alongside it. The static block starts with every pair false and sets both directions for each
 * listed pair, so the table is symmetric. findConflicts reads one row of it.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum FunctionConflictConfig {
    P1(FunctionPowerStatement2.Barcode),
    /**
     * Only P2 lists partners: BarcodeOf2100 may run with FarIr, Uhf and LaserRanging. P1 and P3 to
     * P5 add nothing, so Barcode, for example, conflicts with every function, and FarIr conflicts
     * with Uhf.
     */
    P2(FunctionPowerStatement2.BarcodeOf2100, FunctionPowerStatement2.FarIr, FunctionPowerStatement2.Uhf,
            FunctionPowerStatement2.LaserRanging),

    P3(FunctionPowerStatement2.FarIr),
    P4(FunctionPowerStatement2.Uhf),
    P5(FunctionPowerStatement2.LaserRanging);

    private final FunctionPowerStatement2 function;
    private final FunctionPowerStatement2[] parallelFunctions;
    private static final Map<FunctionPowerStatement2, Map<FunctionPowerStatement2, Boolean>> conflictTable;

    FunctionConflictConfig(FunctionPowerStatement2 functionPowerStatement, FunctionPowerStatement2... fs) {
        function = functionPowerStatement;
        parallelFunctions = fs;
    }

    static {
        HashMap<FunctionPowerStatement2, Map<FunctionPowerStatement2, Boolean>> 冲突配置 = new HashMap<FunctionPowerStatement2, Map<FunctionPowerStatement2, Boolean>>();
        // init the basic table: no pair may run in parallel
        for (FunctionPowerStatement2 f : FunctionPowerStatement2.values()) {
            HashMap<FunctionPowerStatement2, Boolean> map = new HashMap<FunctionPowerStatement2, Boolean>();
            // Every pair, the diagonal included, starts false; nothing below marks a constant
            // parallel with itself.
            for (FunctionPowerStatement2 e : FunctionPowerStatement2.values())
                map.put(e, false);
            冲突配置.put(f, map);
        }
        // mark the configured pairs as parallel in both directions
        for (FunctionConflictConfig 并行项 : values()) {
            FunctionPowerStatement2 功能配置 = 并行项.function;
            FunctionPowerStatement2[] 可并行配置数组 = 并行项.parallelFunctions;
            // Writing both directions means a pair only needs listing under one constant; P2 sets
            // FarIr to BarcodeOf2100 as well as BarcodeOf2100 to FarIr.
            for (int i = 0; i < 可并行配置数组.length; i++) {
                冲突配置.get(功能配置).put(可并行配置数组[i], true);
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);
            }
        }
        // Each row and then the outer map are wrapped read-only after filling, so callers of
        // getConflictTable cannot change it.
        for (FunctionPowerStatement2 function : FunctionPowerStatement2.values())
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        conflictTable = Collections.unmodifiableMap(冲突配置);
    }

    public final static synchronized Map<FunctionPowerStatement2, Map<FunctionPowerStatement2, Boolean>> getConflictTable() {
        return conflictTable;
    }
}
