/*
 * Builds the symmetric table of which FunctionPowerStatements may run at the same time. Each
 * constant names one function and the functions it may run alongside. The static initializer first
 * marks every pair false. It then sets each listed pair true in both directions, and finally wraps
 * every row and the outer map as unmodifiable. FunctionPowerStatement.findConflicts reads a row
 * and treats false as a conflict. For example, P2 makes BarcodeOf2100 and FarIr true both ways.
 * Barcode appears in no list, so every entry in its row stays false, including its entry for
 * itself.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum ParallelFunctionConfig {

    /**
     * 独自运作
     */
    P1(FunctionPowerStatement.Barcode),
    /**
     * 可以与这些项目并行工作
     */
    P2(FunctionPowerStatement.BarcodeOf2100,  FunctionPowerStatement.FarIr, FunctionPowerStatement.Uhf, FunctionPowerStatement.LaserRanging),
    /**
     * 独自运作
     */
    P3(FunctionPowerStatement.FarIr),
    /**
     * 独自运作
     */
    P4(FunctionPowerStatement.Uhf),
    /**
     * 独自运作
     */
    P5(FunctionPowerStatement.LaserRanging),
    ;

    /**
     * 对各个功能统计其能力,aa.put(bb,false)意味"aa功能不能与bb功能同时使用"
     *
     * @param functionPowerStatement 该Item的功能种类
     * @param parallelFunctions      能与此同时工作的功能种类
     */
    ParallelFunctionConfig(FunctionPowerStatement functionPowerStatement, FunctionPowerStatement... parallelFunctions) {
        this.functionType = functionPowerStatement;
        this.parallelFunctions = parallelFunctions;
    }

    private final FunctionPowerStatement functionType;

    private final FunctionPowerStatement[] parallelFunctions;

    private static final Map<FunctionPowerStatement, Map<FunctionPowerStatement, Boolean>> conflictTable;

    static {
        // Starts every pair, including each function with itself, as not parallel, so unlisted
        // combinations conflict.
        final HashMap<FunctionPowerStatement, Map<FunctionPowerStatement, Boolean>> 冲突配置 = new HashMap<FunctionPowerStatement, java.util.Map<FunctionPowerStatement, Boolean>>();
        for (final FunctionPowerStatement f : FunctionPowerStatement.values()) {
            final HashMap<FunctionPowerStatement, Boolean> map = new HashMap<FunctionPowerStatement, Boolean>();
            for (final FunctionPowerStatement e : FunctionPowerStatement.values()) {
                map.put(e, false);
            }
            冲突配置.put(f, map);
        }
        // Both directions are set for each listed pair. Listing a pair once is therefore enough
        // for the table to stay symmetric.
        for (final ParallelFunctionConfig 并行项 : ParallelFunctionConfig.values()) {
            final FunctionPowerStatement 功能配置 = 并行项.functionType;
            final FunctionPowerStatement[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                冲突配置.get(功能配置).put(可并行配置数组[i], true);
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);
            }
        }
        // Rows are wrapped after all updates, because the put calls above would fail on an
        // unmodifiable row.
        for (FunctionPowerStatement function : FunctionPowerStatement.values()) {
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        }
        conflictTable = Collections.unmodifiableMap(冲突配置);
    }

    /**
     * 冲突配置:conflictTable.get(a).get(b)为true表示a功能可与b功能并行
     */
    public static final synchronized Map<FunctionPowerStatement, Map<FunctionPowerStatement, Boolean>> getConflictTable() {
        // Callers get the same unmodifiable table every time, and any attempt to change it throws.
        return conflictTable;
    }


}
