/*
 * Declares which functions may hold power at the same time and builds from that a fixed lookup of
 * every function against every other. Each constant names an owner and the functions allowed
 * alongside it. The static block marks each owner–partner pair true in both directions and leaves
 * every other pair false. FunctionStatement.collidingWith reads this map and treats a false pair
 * whose partner is locked as a collision.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

enum FunctionConflictTable {

    P1(FunctionStatement.Barcode,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit),
    P2(FunctionStatement.BarcodeOf2100,
            FunctionStatement.FarIr,
            FunctionStatement.Uhf,
            FunctionStatement.LaserRanging,
            FunctionStatement.Idcard,
            FunctionStatement.Lf,
            FunctionStatement.SamCard,
            FunctionStatement.LaserIrMeter,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit),
    P3(FunctionStatement.FarIr,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit

    ),
    P4(FunctionStatement.Uhf,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit
    ),
    P5(FunctionStatement.LaserRanging,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit
    ),
    P6(FunctionStatement.Idcard,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit
    ),
    P7(FunctionStatement.Lf,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit
    ),
    P8(FunctionStatement.SamCard,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit
    ),
    P9(FunctionStatement.LaserIrMeter,
            FunctionStatement.HfB,
            FunctionStatement.SecurityUnit
    ),
    ;

    private final FunctionStatement owner;
    private final FunctionStatement[] parallelFunctions;
    private static final Map<FunctionStatement, Map<FunctionStatement, Boolean>> conflictTable;

    static {
        // Seeds a full square of false entries so that any lookup of two FunctionStatement values
        // finds a Boolean, including a function looked up against itself.
        HashMap<FunctionStatement, Map<FunctionStatement, Boolean>> 冲突配置 = new HashMap<FunctionStatement, Map<FunctionStatement, Boolean>>();
        for (FunctionStatement f : FunctionStatement.values()) {
            HashMap<FunctionStatement, Boolean> e = new HashMap<FunctionStatement, Boolean>();
            for (FunctionStatement fs : FunctionStatement.values()) {
                e.put(fs, false);
            }
            冲突配置.put(f, e);
        }
        // Runs after all constants are constructed, so owner and parallelFunctions are already
        // set. Pairs are only owner-to-partner: P2 lists both FarIr and Uhf, yet FarIr–Uhf stays
        // false, so those two collide.
        for (FunctionConflictTable 并行项 : FunctionConflictTable.values()) {
            FunctionStatement 功能配置 = 并行项.owner;
            FunctionStatement[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                冲突配置.get(功能配置).put(可并行配置数组[i], Boolean.TRUE);
                冲突配置.get(可并行配置数组[i]).put(功能配置, Boolean.TRUE);
            }
        }
        // Wraps the inner and outer maps as read-only views so that callers cannot change the
        // table through them.
        for (FunctionStatement f : FunctionStatement.values()) {
            冲突配置.put(f, Collections.unmodifiableMap(冲突配置.get(f)));
        }
        conflictTable = Collections.unmodifiableMap(冲突配置);
    }

    FunctionConflictTable(FunctionStatement owner, FunctionStatement... parallelFunctions) {
        this.owner = owner;
        this.parallelFunctions = parallelFunctions;
    }

    public final static synchronized Map<FunctionStatement, Map<FunctionStatement, Boolean>> getConflictTable() {
        return conflictTable;
    }
}
