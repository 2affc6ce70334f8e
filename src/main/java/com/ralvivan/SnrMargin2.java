/*
 * Holds the SNR margin row. load reads and formats the up and down dB values from the info map,
 * and toResultMap emits them under the shared row keys.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class SnrMargin2 extends DslRowBase {

    public SnrMargin2() {
        name = "NameVl_SnrMargin";
        upSourceKey = "SNR (dB) Up";
        downSourceKey = "SNR (dB) Down";
        unit = "dB";
    } //end method
    String upstreamSnrMargin;
    String downstreamSnrMargin;

    public void load(Map<String, Object> infoCollectedMap) {
        infoMap = infoCollectedMap;

        String conn_StandardString = (String) getValue("Conn_Standard");

        upstreamSnrMargin = (String) formatValue(getValue(upSourceKey));
        downstreamSnrMargin = (String) formatValue(getValue(downSourceKey));
        // For a VDSL connection standard both margins become "-", replacing whatever was read.
        if (conn_StandardString.contains("VDSL")) {

            downstreamSnrMargin = "-";
            upstreamSnrMargin = "-";

        }

    } //end method

    public HashMap<String, Object> toResultMap() {
        // prepare runs before the map is built, but the up and down margins come from the fields
        // set in load.
        prepare();
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, name);
        tempMap.put(upKey, upstreamSnrMargin);
        tempMap.put(downKey, downstreamSnrMargin);


        return tempMap;

    } //end method

} //end class
