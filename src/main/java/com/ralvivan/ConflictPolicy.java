/*
 * Builds, once at class load, a read-only table saying for every pair of PowerFunctionSt917 values
 * whether the two may be powered at the same time. Each constant names one function and the
 * functions allowed alongside it. The static block starts with every pair false, then sets true in
 * both directions for each listed pair. A function with no constant of its own, such as HfB, still
 * gets true entries from the lists that name it.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum ConflictPolicy {

    P1(
            PowerFunctionSt917.Barcode,
            PowerFunctionSt917.FarIr,
            PowerFunctionSt917.FingerPrint
            , PowerFunctionSt917.Lf
            , PowerFunctionSt917.Uhf,
            PowerFunctionSt917.HfB,
            PowerFunctionSt917.Idcard),
    P2(
            PowerFunctionSt917.FarIr,
            PowerFunctionSt917.Barcode,
            PowerFunctionSt917.FingerPrint,
            PowerFunctionSt917.Lf
            , PowerFunctionSt917.HfB),
    P3(
            PowerFunctionSt917.FingerPrint,
            PowerFunctionSt917.Barcode,
            PowerFunctionSt917.FarIr,
            PowerFunctionSt917.Lf,
            PowerFunctionSt917.Uhf,
            PowerFunctionSt917.HfB,
    PowerFunctionSt917.Idcard),
    P4(
            PowerFunctionSt917.Lf,
            PowerFunctionSt917.Barcode,
            PowerFunctionSt917.FarIr,
            PowerFunctionSt917.FingerPrint,
            PowerFunctionSt917.Uhf,
            PowerFunctionSt917.Idcard
            ),

    P5(
            PowerFunctionSt917.Uhf,
            PowerFunctionSt917.Barcode,
            PowerFunctionSt917.FingerPrint,
            PowerFunctionSt917.Lf,
            PowerFunctionSt917.HfB

            ),
    P6(
            PowerFunctionSt917.Idcard,
            PowerFunctionSt917.Barcode,
            PowerFunctionSt917.FingerPrint,
            PowerFunctionSt917.Lf,
            PowerFunctionSt917.HfB

    ),

    ;


    private final PowerFunctionSt917 function;
    private final PowerFunctionSt917[] parallelFunctions;

    /**
     * The varargs are the functions that may run alongside the first one; every pair not listed by
     * any constant stays false, for example Uhf with FarIr.
     */
    ConflictPolicy(PowerFunctionSt917 functionPowerStatement, /*可与该功能并行的*/PowerFunctionSt917... fs) {
        this.function = functionPowerStatement;
        this.parallelFunctions = fs;
    }


    /**
     * 存放了所有功能项目的冲突情况
     */
    public final static Map<PowerFunctionSt917, Map<PowerFunctionSt917, Boolean>> conflictTable;

    /**
     * Returns the same immutable map as the public field; its contents never change after the
     * static block.
     */
    public synchronized final static Map<PowerFunctionSt917, Map<PowerFunctionSt917, Boolean>> getConflictTable() {
        return conflictTable;
    }

    static {
        //1.生成一个全部冲突的基础表
        HashMap<PowerFunctionSt917, Map<PowerFunctionSt917, Boolean>> 冲突配置 = new HashMap<PowerFunctionSt917, Map<PowerFunctionSt917, Boolean>>();
        // Step one also covers each function paired with itself; no constant lists its own
        // function, so those diagonal entries stay false.
        for (PowerFunctionSt917 f : PowerFunctionSt917.values()) {
            HashMap<PowerFunctionSt917, Boolean> map = new HashMap<PowerFunctionSt917, Boolean>();
            for (PowerFunctionSt917 e : PowerFunctionSt917.values()) {
                map.put(e, false);
            }
            冲突配置.put(f, map);
        }
        //2.根据ps填入完善的冲突配置
        for (ConflictPolicy 并行项 : ConflictPolicy.values()) {
            PowerFunctionSt917 功能配置 = 并行项.function;
            PowerFunctionSt917[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                // Writing both directions makes the table symmetric: P2 lists Barcode for FarIr
                // and P1 lists FarIr for Barcode, but either alone would set both entries.
                冲突配置.get(功能配置).put(可并行配置数组[i], true);//可并行 true
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);//对应关系，可并行 true
            }
        }
        //3.change to 只读map

        for (PowerFunctionSt917 function : PowerFunctionSt917.values()) {
            // Each row is wrapped before the outer map, so neither level can be modified.
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        }
        conflictTable = Collections.unmodifiableMap(冲突配置);
    }
}
