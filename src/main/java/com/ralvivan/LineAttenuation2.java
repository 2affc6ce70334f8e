/*
 * Holds the line attenuation row. load reads and formats the up and down dB values from the info
 * map, and toResultMap emits them under the shared row keys.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class LineAttenuation2 extends DslRowBase {

    public LineAttenuation2() {
        name = "NameVl_LineAttn";
        upSourceKey = "Attn(dB) Up";
        downSourceKey = "Attn(dB) Down";
        unit = "dB";
    } //end method
    String upstreamAttenuation;
    String downstreamAttenuation;

    public void load(Map<String, Object> infoCollectedMap) {
        infoMap = infoCollectedMap;

        String conn_StandardString = (String) getValue("Conn_Standard");

        upstreamAttenuation = (String) formatValue(getValue(upSourceKey));
        downstreamAttenuation = (String) formatValue(getValue(downSourceKey));
        // For a VDSL connection standard both values become "-", replacing whatever was read.
        if (conn_StandardString.contains("VDSL")) {
            downstreamAttenuation = "-";
            upstreamAttenuation = "-";
        }

    } //end method

    public HashMap<String, Object> toResultMap() {
        // prepare runs before the map is built, but the up and down values come from the fields
        // set in load.
        prepare();
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, name);
        tempMap.put(upKey, upstreamAttenuation);
        tempMap.put(downKey, downstreamAttenuation);
        return tempMap;
    } //end method

} //end class
