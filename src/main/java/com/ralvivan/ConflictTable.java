/*
 * Declares which functions may run in parallel and builds from that a complete, immutable
 * function-by-function matrix. In the matrix, true means the pair may run together and false means
 * they conflict. FunctionStatus.conflictsOf reads one row of this matrix to decide what blocks a
 * new function.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum ConflictTable {
    P1(FunctionStatus.Barcode,FunctionStatus.FarIr,FunctionStatus.InfraredThermometer,FunctionStatus.Lf,FunctionStatus.Uhf,FunctionStatus.Idcard),
    P2(FunctionStatus.FarIr,FunctionStatus.InfraredThermometer),
    P3(FunctionStatus.FingerPrint,FunctionStatus.Barcode,FunctionStatus.Lf,FunctionStatus.FarIr,FunctionStatus.SamCard,FunctionStatus.Uhf),
    P4(FunctionStatus.Lf,FunctionStatus.InfraredThermometer),
    P5(FunctionStatus.Uhf,FunctionStatus.FarIr,FunctionStatus.Lf,FunctionStatus.InfraredThermometer),
    P6(FunctionStatus.SamCard,FunctionStatus.Barcode,FunctionStatus.Lf),
    P7(FunctionStatus.Idcard,FunctionStatus.Barcode,FunctionStatus.Lf);

    private final FunctionStatus function;
    private final FunctionStatus[] parallelFunctions;

    ConflictTable(FunctionStatus functionPowerStatement, FunctionStatus... fs) {
        this.function = functionPowerStatement;
        this.parallelFunctions = fs;
    }

    private static final  Map<FunctionStatus,Map<FunctionStatus,Boolean>> table ;
    static {
        // Every pair starts as false, so any pair that no constant names counts as a conflict,
        // including a function with itself. HfB appears in no constant, so its whole row stays
        // false.
        HashMap<FunctionStatus,Map<FunctionStatus,Boolean>> 冲突配置=new HashMap<>();
        for(FunctionStatus f:FunctionStatus.values()){
            HashMap<FunctionStatus,Boolean> map=new HashMap<>();
            for(FunctionStatus e:FunctionStatus.values()) {
                map.put(e,false);
            }
            冲突配置.put(f,map);
        }

        // Marks each pair in both directions. For example, P2 sets
        // table[FarIr][InfraredThermometer] and table[InfraredThermometer][FarIr] to true. The
        // enum constants are built before this static block runs, so values() is complete here.
        for(ConflictTable 并行项 :ConflictTable.values()){
            FunctionStatus 功能配置=并行项.function;
            FunctionStatus[] 可并行配置数组=并行项.parallelFunctions;
            for(int i=0;i < 可并行配置数组.length;i++){
                冲突配置.get(功能配置).put(可并行配置数组[i],true);
                冲突配置.get(可并行配置数组[i]).put(功能配置,true);
            }
        }
        for(FunctionStatus function: FunctionStatus.values()) {
            冲突配置.put(function,Collections.unmodifiableMap(冲突配置.get(function)));
        }
        table = Collections.unmodifiableMap(冲突配置);
    }

    /**
     * Returns the same immutable matrix on every call; conflictsOf copies a row into its own map
     * before iterating.
     */
    public final static synchronized Map<FunctionStatus,Map<FunctionStatus,Boolean>> getTable() {
       return table;
    }
}
