/*
 * Builds a fixed, symmetric table of which pairs of functions may run at the same time. Each
 * constant names one function and the functions it may run alongside. The static block starts
 * every pair at false, marks each listed pair true in both directions, then wraps every row and
 * the outer map as unmodifiable. FunctionStatement4.findConflicts reads one row of this table to
 * decide which held functions block a new claim.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能并行配置：每项的第一个功能可与其后列出的功能并行使用，未列出的功能之间互相冲突
 */

enum ConflictConfig {

    P1(FunctionStatement4.Barcode                // 条码模块
            , FunctionStatement4.Lf                  // 低频模块
            , FunctionStatement4.Uhf_Inner              // 内置uhf模块
            , FunctionStatement4.FingerPrint),                // 指纹

    P3(FunctionStatement4.FingerPrint                // 指纹
            , FunctionStatement4.Barcode                // 条码模块
            , FunctionStatement4.Lf                  // 低频模块
            , FunctionStatement4.Uhf_Inner              // 内置uhf模块
    ),

    P4(FunctionStatement4.Lf                  // 低频模块
            , FunctionStatement4.Barcode                // 条码模块
            , FunctionStatement4.FingerPrint),                // 指纹


    P5(FunctionStatement4.Uhf_Inner                 // 内置uhf模块
            , FunctionStatement4.Barcode
            , FunctionStatement4.FingerPrint);

    private final FunctionStatement4 function;
    private final FunctionStatement4[] parallelFunctions;

    ConflictConfig(FunctionStatement4 functionPowerStatement, FunctionStatement4... parallelFunctions) {
        this.function = functionPowerStatement;
        this.parallelFunctions = parallelFunctions;
    }

    /**
     * With the four constants, Lf and Uhf_Inner end as the only distinct pair left false. Every
     * function is also false against itself, because no constant lists its own function among its
     * parallel ones.
     */
    private static final Map<FunctionStatement4, Map<FunctionStatement4, Boolean>> conflictMap;

    static {
        final HashMap<FunctionStatement4, Map<FunctionStatement4, Boolean>>
                冲突配置 = new HashMap<FunctionStatement4, Map<FunctionStatement4, Boolean>>();
        for (FunctionStatement4 key : FunctionStatement4.values()) {
            HashMap<FunctionStatement4, Boolean> map =
                    new HashMap<FunctionStatement4, Boolean>();
            for (FunctionStatement4 other : FunctionStatement4.values()) {
                map.put(other, false);
            }
            冲突配置.put(key, map);
        }

        for (ConflictConfig 并行项 : ConflictConfig.values()) {
            FunctionStatement4 功能配置 = 并行项.function;
            FunctionStatement4[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                冲突配置.get(功能配置).put(可并行配置数组[i], true);
                // The reverse write keeps the table symmetric, so a pair only needs to be listed
                // under one of its two functions to be true both ways.
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);
            }
        }
        for(FunctionStatement4 function:FunctionStatement4.values()){
            冲突配置.put(function,Collections.unmodifiableMap(冲突配置.get(function)));
        }
        conflictMap=Collections.unmodifiableMap(冲突配置);
    }

    public final static synchronized Map<FunctionStatement4, Map<FunctionStatement4, Boolean>> getConflictMap() {
        return conflictMap;
    }


}
