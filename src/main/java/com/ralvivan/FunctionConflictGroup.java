/*
 * Builds a fixed, read-only table saying which pairs of DeviceRegistry entries may be powered at
 * the same time. Each group names one entry and the entries allowed alongside it. Every pair
 * starts as false, meaning conflicting, and each group flips its pairs to true in both directions.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

 enum FunctionConflictGroup {
    P1(DeviceRegistry.Barcode, DeviceRegistry.Lf_Inner, DeviceRegistry.LF_Outer, DeviceRegistry.Uhf, DeviceRegistry.FarIr, DeviceRegistry.FingerPrint,
     DeviceRegistry.Idcard),
    P2(DeviceRegistry.Barcode_N6603, DeviceRegistry.Lf_Inner, DeviceRegistry.LF_Outer, DeviceRegistry.Uhf, DeviceRegistry.FarIr, DeviceRegistry.FingerPrint,
      DeviceRegistry.Idcard),
    P3(DeviceRegistry.Lf_Inner, DeviceRegistry.Uhf, DeviceRegistry.FarIr, DeviceRegistry.FingerPrint,
    DeviceRegistry.Idcard  ),
    P4(DeviceRegistry.LF_Outer),
    P5(DeviceRegistry.Uhf, DeviceRegistry.FingerPrint),
    P6(DeviceRegistry.FarIr),
    P7(DeviceRegistry.FingerPrint),
    P8(DeviceRegistry.Idcard,DeviceRegistry.FingerPrint), ;


    private final DeviceRegistry function;
    private final DeviceRegistry[] parallelFunctions;
    private final static Map<DeviceRegistry, Map<DeviceRegistry, Boolean>> conflictTable;

    static {

        // Every entry gets a full row, including itself, so a lookup for any entry finds a row.
        HashMap<DeviceRegistry, Map<DeviceRegistry, Boolean>> 冲突配置 = new HashMap<>();

        for (DeviceRegistry f : DeviceRegistry.values()) {
            HashMap<DeviceRegistry, Boolean> map = new HashMap<>();
            for (DeviceRegistry e : DeviceRegistry.values()) {
                map.put(e, false);
            }
            冲突配置.put(f, map);
        }

        for (FunctionConflictGroup 并行项 : FunctionConflictGroup.values()) {

            DeviceRegistry 功能配置 = 并行项.function;
            DeviceRegistry[] 可并行配置数组 = 并行项.parallelFunctions;
            for (int i = 0; i < 可并行配置数组.length; i++) {
                // Both directions are set, so the table is symmetric: P5 makes Uhf to FingerPrint
                // and FingerPrint to Uhf true. A pair named in no group, such as Barcode and
                // Barcode_N6603, stays false.
                冲突配置.get(功能配置).put(可并行配置数组[i], true);
                冲突配置.get(可并行配置数组[i]).put(功能配置, true);
            }
        }


        for (DeviceRegistry function : DeviceRegistry.values()) {
            // Rows and the outer map are wrapped unmodifiable, so callers copy a row before
            // working with it.
            冲突配置.put(function, Collections.unmodifiableMap(冲突配置.get(function)));
        }

        conflictTable = Collections.unmodifiableMap(冲突配置);
    }


    private FunctionConflictGroup(DeviceRegistry functionPowerStatement, DeviceRegistry... fs) {
        this.function = functionPowerStatement;
        this.parallelFunctions = fs;
    }

    public final static synchronized Map<DeviceRegistry, Map<DeviceRegistry, Boolean>> getConflictTable() {
        return conflictTable;
    }
}
