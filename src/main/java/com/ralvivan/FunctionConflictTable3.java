/*
 * Builds, once at class load, a read-only table saying which pairs of FunctionPowerStatement3
 * entries may be held at the same time. Each constant names one function and the functions allowed
 * alongside it; any pair not listed is treated as conflicting. FunctionPowerStatement3.conflictsOf
 * reads one row of this table to decide which current holders block a new hold.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum FunctionConflictTable3 {
    //一维只声明允许并行的功能，未声明的二维功能表示不可以并行
    //一维最好是排序一下
    P1(FunctionPowerStatement3.Barcode, FunctionPowerStatement3.Lf_Inner, FunctionPowerStatement3.LF_Outer,
            FunctionPowerStatement3.Uhf, FunctionPowerStatement3.FarIr,  FunctionPowerStatement3.FingerPrint, FunctionPowerStatement3.Idcard),

    P2(FunctionPowerStatement3.Barcode_N6603, FunctionPowerStatement3.Lf_Inner, FunctionPowerStatement3.LF_Outer,
            FunctionPowerStatement3.Uhf, FunctionPowerStatement3.FarIr,  FunctionPowerStatement3.FingerPrint,FunctionPowerStatement3.Idcard),

    P3(FunctionPowerStatement3.Lf_Inner, FunctionPowerStatement3.Uhf, FunctionPowerStatement3.FarIr, FunctionPowerStatement3.FingerPrint
            ,FunctionPowerStatement3.Idcard),

    /**
     * A constant with no partners adds nothing to the table; its function stays parallel only with
     * the entries that list it in other constants.
     */
    P4(FunctionPowerStatement3.LF_Outer),

    P5(FunctionPowerStatement3.Uhf,FunctionPowerStatement3.FingerPrint),

    P6(FunctionPowerStatement3.FarIr),

    P7(FunctionPowerStatement3.FingerPrint),

    P8(FunctionPowerStatement3.Idcard,FunctionPowerStatement3.FingerPrint),

    ;

    private final FunctionPowerStatement3 function;

    private final FunctionPowerStatement3[] parallelFunctions;


    FunctionConflictTable3(FunctionPowerStatement3 function, FunctionPowerStatement3... parallelFunctions) {
        this.function = function;
        this.parallelFunctions = parallelFunctions;
    }

    private final static Map<FunctionPowerStatement3, Map<FunctionPowerStatement3, Boolean>> conflictTable;

    static {
        HashMap<FunctionPowerStatement3, Map<FunctionPowerStatement3, Boolean>> 冲突配置 = new HashMap<>();
        //初始默认全部不能并行
        for (FunctionPowerStatement3 f : FunctionPowerStatement3.values()) {
            HashMap<FunctionPowerStatement3, Boolean> map = new HashMap<FunctionPowerStatement3, Boolean>();
            for (FunctionPowerStatement3 e : FunctionPowerStatement3.values())
                map.put(e, false);
            冲突配置.put(f, map);
        }

        for (FunctionConflictTable3 并行项 : FunctionConflictTable3.values()) {
            FunctionPowerStatement3 功能配置 = 并行项.function;
            FunctionPowerStatement3[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                //双向写冲突表
                冲突配置.get(功能配置).put(可并行配置数组[i], true);
                // Writing both directions keeps the table symmetric: P5 sets Uhf to FingerPrint
                // and FingerPrint to Uhf, so the Uhf row ends true only for Barcode,
                // Barcode_N6603, Lf_Inner and FingerPrint.
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);
            }
        }
        //每一行改为不可修改
        for (FunctionPowerStatement3 function : FunctionPowerStatement3.values()) {
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        }

        //conflictTable引用不可修改次配置表
        conflictTable = Collections.unmodifiableMap(冲突配置);
    }


    public final synchronized static Map<FunctionPowerStatement3, Map<FunctionPowerStatement3, Boolean>> getConflictTable() {
        return conflictTable;
    }
}
