/*
 * Shows the VDSL2 profile in the up column only. formatValue turns a null or "0" profile into "-"
 * and passes any other value through, so "17a" stays "17a". The zero row puts "-" in the up column
 * and an empty string in the down column.
 */
package com.ralvivan;

import java.util.HashMap;

class Vdsl2ProfileInfo extends DslInfoBase {
    public Vdsl2ProfileInfo() {
        displayName = "NameVl_VDSL2profile";
        upSourceKey = "VDSL2 Profile";
        downSourceKey = "phy_down";
        unitSuffix = "";
    }

    @Override
    public Object formatValue(Object raw) {
        if (raw == null) {
            return "-";
        }
        if ("0".equals(raw)) {
            raw = "-";
        }
        return raw;
    }

    public String value = "-";

    @Override
    public HashMap<String, Object> buildZeroMap() {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, displayName);
        tempMap.put(upKey, value);
        tempMap.put(downKey, "");
        return tempMap;
    }
}
