/*
 * Defines the VDSL2 profile row, whose up column shows the profile while the down column stays
 * empty.
 */
package com.ralvivan;

import java.util.HashMap;

class Vdsl2Profile extends DslRowBase {

    public Vdsl2Profile() {
        name = "NameVl_VDSL2profile";
        upSourceKey = "VDSL2 Profile";
        downSourceKey = "phy_down";
        unit = "";
    } //end method

    /**
     * Null and "0" both become "-"; any other value comes back unchanged, with no unit added.
     */
    @Override
    public Object formatValue(Object str) {

        if (null == str) {
            return "-";
        }
        if ("0".equals(str)) {
            str = "-";
        }
        return str;
    }
 public String profileValue = "-";

    /**
     * The zero row shows profileValue in the up column and an empty down column.
     */
    @Override
    public HashMap<String, Object> buildZeroRow() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, name);
        tempMap.put(upKey, profileValue);
        tempMap.put(downKey, "");
        return tempMap;
    } //end method
} //end class
