/*
 * Builds the pairwise compatibility table between FunctionPowerStatement4 variants. Each constant
 * names one variant and the variants allowed to run alongside it. The static block starts from an
 * all-false table covering every variant against every variant, marks each declared pair true in
 * both directions, then freezes the result. FunctionPowerStatement4.findCollisions reads the
 * requested variant's row and treats each false entry as a conflict.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum ConflictTable2 {

    /**
     * Barcode appears in no other row and has no partners here, so its row is all false: it
     * conflicts with every variant, itself included.
     */
    P1(
            FunctionPowerStatement4.Barcode
    ),
    /**
     * P2 to P9 let each non-barcode function run alongside the two model-specific barcode variants
     * only. Non-barcode functions never pair with one another, so FarIr and Lf, for instance,
     * conflict.
     */
    P2(
            FunctionPowerStatement4.FarIr, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    )

    ,
    P3(
            FunctionPowerStatement4.FingerPrint, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    ),

    P4(
            FunctionPowerStatement4.Lf, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    ),

    P5(
            FunctionPowerStatement4.Printer, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    ),

    P6(
            FunctionPowerStatement4.UhfInner, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    ),
    P7(
            FunctionPowerStatement4.UhfOuter, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    ),


    P8(
            FunctionPowerStatement4.Rs485, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    ),

    P9(
            FunctionPowerStatement4.InfraredThermometer, FunctionPowerStatement4.BarcodeOfSe4710, FunctionPowerStatement4.BarcodeOfHoneywellN6603
    )




    ,
    /**
     * P10 and P11 restate the P2 to P9 pairs from the barcode side; since the static block writes
     * both directions, either half alone yields the same table.
     */
    P10(
            FunctionPowerStatement4.BarcodeOfSe4710,
            FunctionPowerStatement4.FarIr, FunctionPowerStatement4.FingerPrint, FunctionPowerStatement4.Lf, FunctionPowerStatement4.Printer,
            FunctionPowerStatement4.UhfInner, FunctionPowerStatement4.UhfOuter, FunctionPowerStatement4.Rs485, FunctionPowerStatement4.InfraredThermometer
    ),


    P11(
            FunctionPowerStatement4.BarcodeOfHoneywellN6603,
            FunctionPowerStatement4.FarIr, FunctionPowerStatement4.FingerPrint, FunctionPowerStatement4.Lf, FunctionPowerStatement4.Printer,
            FunctionPowerStatement4.UhfInner, FunctionPowerStatement4.UhfOuter, FunctionPowerStatement4.Rs485, FunctionPowerStatement4.InfraredThermometer
    )
    ;





    private final FunctionPowerStatement4 powerType;

    private final FunctionPowerStatement4[] parallelFunctions;

    /**
     * 一张冲突状态配置表，所有的功能间是否存在冲突都以这张表为依据来判断<br>
     * 表是双向映射的，任一"键"功能对应的条目都包含着所有功能。<br>
     * 条目的值为true表示两功能可并行，为false表示两功能冲突。
     */
    public final static Map<FunctionPowerStatement4, Map<FunctionPowerStatement4, Boolean>> conflictTable;


    /*
     * 静态块，用来将构造器形式的并行声明组织到成员{conflictTable}中
     */
    static {
        final HashMap<FunctionPowerStatement4, Map<FunctionPowerStatement4, Boolean>> 冲突配置 = new HashMap<FunctionPowerStatement4, Map<FunctionPowerStatement4, Boolean>>();
        for (final FunctionPowerStatement4 f : FunctionPowerStatement4.values()) {
            final HashMap<FunctionPowerStatement4, Boolean> map = new HashMap<FunctionPowerStatement4, Boolean>();
            for (final FunctionPowerStatement4 e : FunctionPowerStatement4.values()) {
                // The diagonal also stays false, so a variant held by another process blocks a
                // second obtain of that same variant.
                map.put(e, false);
            }
            冲突配置.put(f, map);
        }

        for (final ConflictTable2 并行项 : ConflictTable2.values()) {
            final FunctionPowerStatement4 功能配置 = 并行项.powerType;
            final FunctionPowerStatement4[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                // Writing both directions keeps the table symmetric: P2 sets FarIr→BarcodeOfSe4710
                // and BarcodeOfSe4710→FarIr both to true.
                冲突配置.get(功能配置).put(可并行配置数组[i], true);
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);
            }
        }

        /*
         * 将各子表设为不可修改
         */
        for (final FunctionPowerStatement4 function : FunctionPowerStatement4.values()) {
            // Rows are frozen as well, so a caller that wants to edit a row must copy it first, as
            // findCollisions does.
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        }

        conflictTable = Collections.unmodifiableMap(冲突配置);
    }

    /**
     * 构造一个可以与之并行的功能表(其他功能)
     *
     * @param parallelFunctions 其他功能
     */
    ConflictTable2(FunctionPowerStatement4 functionPowerStatement, FunctionPowerStatement4... parallelFunctions) {
        this.powerType = functionPowerStatement;
        this.parallelFunctions = parallelFunctions;
    }

    /**
     * 获取一张静态的冲突配置表，勿修改
     */
    public static synchronized final Map<FunctionPowerStatement4, Map<FunctionPowerStatement4, Boolean>> getConflictTable() {
        // Returns the same frozen map built once when the enum is initialised.
        return conflictTable;
    }

}
