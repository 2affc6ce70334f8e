/*
 * Builds, once at class load, a read-only table saying which pairs of functions may be powered
 * together, from the enum's entries. Every pair starts false, and each entry marks its first
 * function and each listed one true in both directions. With the four entries shown, every pair of
 * distinct functions ends up true and only a function's pairing with itself stays false.
 * FunctionStatement3.findCollisions reads a function's row and treats false as a conflict when the
 * other function is locked.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each entry lists the functions that may be powered together with its first function.
 */
enum FunctionConflictTable2 {

    P1(FunctionStatement3.Barcode, FunctionStatement3.Lf, FunctionStatement3.Uhf),

    P2(FunctionStatement3.Uhf, FunctionStatement3.Lf),

    P3(FunctionStatement3.FingerPrint, FunctionStatement3.Barcode, FunctionStatement3.Lf, FunctionStatement3.Uhf),

    P4(FunctionStatement3.Lf, FunctionStatement3.Uhf),

    ;

    private final FunctionStatement3 owner;
    private final FunctionStatement3[] parallelItems;

    FunctionConflictTable2(FunctionStatement3 owner, FunctionStatement3... parallelItems) {
        this.owner = owner;
        this.parallelItems = parallelItems;
    }

    private final static Map<FunctionStatement3, Map<FunctionStatement3, Boolean>> conflictTable;

    static {
        HashMap<FunctionStatement3, Map<FunctionStatement3, Boolean>> table = new HashMap<FunctionStatement3, Map<FunctionStatement3, Boolean>>();
        for (FunctionStatement3 functionPowerStatement : FunctionStatement3.values()) {
            HashMap<FunctionStatement3, Boolean> map = new HashMap<FunctionStatement3, Boolean>();
            for (FunctionStatement3 functionPowerStatement1 : FunctionStatement3.values())
                map.put(functionPowerStatement1, false);
            table.put(functionPowerStatement, map);
        }
        for (FunctionConflictTable2 fct : FunctionConflictTable2.values()) {
            FunctionStatement3 owner = fct.owner;
            FunctionStatement3[] parallelItems = fct.parallelItems;
            for (int k = 0; k < parallelItems.length; ++k) {
                // Both directions are set, e.g. P1 sets table[Barcode][Lf] and table[Lf][Barcode]
                // to true, so a lookup works from either side.
                table.get(owner).put(parallelItems[k], true);
                table.get(parallelItems[k]).put(owner, true);
            }
        }
        // Inner rows are wrapped before the outer map so callers can change neither level.
        for (FunctionStatement3 key : FunctionStatement3.values())
            table.put(key, Collections.unmodifiableMap(table.get(key)));
        conflictTable = Collections.unmodifiableMap(table);
    }

    public synchronized final static Map<FunctionStatement3, Map<FunctionStatement3, Boolean>> getConflictTable() {
        return conflictTable;
    }
}
