package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant names a function followed by the functions that may run alongside it. Any pair not
 * listed in either direction conflicts. For example, FarIr and Uhf conflict because P2 does not
 * list Uhf and P5 does not list FarIr.
 */
enum ConflictPolicy {

    P1(
            PowerFunction.Barcode,
            PowerFunction.FarIr,
            PowerFunction.FingerPrint
            , PowerFunction.Lf
            , PowerFunction.Uhf,
            PowerFunction.HfB,
            PowerFunction.Idcard),
    P2(
            PowerFunction.FarIr,
            PowerFunction.Barcode,
            PowerFunction.FingerPrint,
            PowerFunction.Lf
            , PowerFunction.HfB),
    P3(
            PowerFunction.FingerPrint,
            PowerFunction.Barcode,
            PowerFunction.FarIr,
            PowerFunction.Lf,
            PowerFunction.Uhf,
            PowerFunction.HfB,
    PowerFunction.Idcard),
    P4(
            PowerFunction.Lf,
            PowerFunction.Barcode,
            PowerFunction.FarIr,
            PowerFunction.FingerPrint,
            PowerFunction.Uhf,
            PowerFunction.Idcard
            ),

    P5(
            PowerFunction.Uhf,
            PowerFunction.Barcode,
            PowerFunction.FingerPrint,
            PowerFunction.Lf,
            PowerFunction.HfB

            ),
    P6(
            PowerFunction.Idcard,
            PowerFunction.Barcode,
            PowerFunction.FingerPrint,
            PowerFunction.Lf,
            PowerFunction.HfB

    ),

    ;


    private final PowerFunction function;
    private final PowerFunction[] parallelFunctions;

    ConflictPolicy(PowerFunction functionPowerStatement, /*可与该功能并行的*/PowerFunction... fs) {
        this.function = functionPowerStatement;
        this.parallelFunctions = fs;
    }


    /**
     * 存放了所有功能项目的冲突情况
     */
    public final static Map<PowerFunction, Map<PowerFunction, Boolean>> conflictTable;

    public synchronized final static Map<PowerFunction, Map<PowerFunction, Boolean>> getConflictTable() {
        return conflictTable;
    }

    static {
        //1.生成一个全部冲突的基础表
        HashMap<PowerFunction, Map<PowerFunction, Boolean>> 冲突配置 = new HashMap<PowerFunction, Map<PowerFunction, Boolean>>();
        // Starts with every pair marked false, meaning conflicting. Since no constant lists its
        // own function, a function claimed elsewhere always conflicts with a new claim for it.
        for (PowerFunction f : PowerFunction.values()) {
            HashMap<PowerFunction, Boolean> map = new HashMap<PowerFunction, Boolean>();
            for (PowerFunction e : PowerFunction.values()) {
                map.put(e, false);
            }
            冲突配置.put(f, map);
        }
        //2.根据ps填入完善的冲突配置
        for (ConflictPolicy 并行项 : ConflictPolicy.values()) {
            PowerFunction 功能配置 = 并行项.function;
            PowerFunction[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                // Both directions are set, so listing a pair under either function makes it
                // parallel for both. Uhf under P1 also makes Barcode parallel to Uhf, so removing
                // a pair needs it gone from both constants.
                冲突配置.get(功能配置).put(可并行配置数组[i], true);//可并行 true
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);//对应关系，可并行 true
            }
        }
        //3.change to 只读map

        for (PowerFunction function : PowerFunction.values()) {
            // Rows and the outer map are read-only after this block.
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        }
        conflictTable = Collections.unmodifiableMap(冲突配置);
    }
}
