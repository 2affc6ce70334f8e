/*
 * Defines the link mode row, whose up source key is TPS-TC.
 */
package com.ralvivan;

import java.util.HashMap;

class LinkMode extends DslRowBase {

    String placeholder;

    public LinkMode() {
        name = "NAMEVL_LINKMODE";
        upSourceKey = "TPS-TC";
        downSourceKey = "phy_down";
        unit = "";
    } //end method

    public String linkModeValue = "-";

    /**
     * Only the up column carries the mode; the down column is left as an empty string rather than
     * a dash.
     */
    @Override
    public HashMap<String, Object> buildZeroRow() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, name);
        tempMap.put(upKey, linkModeValue);
        tempMap.put(downKey, "");
        return tempMap;
    } //end method

} //end class
