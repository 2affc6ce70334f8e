/*
 * Turns keys into KeyName/KeyValue rows, reading values from a map it is given and falling back to
 * "-".
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class ParamLookup {

    String keyNameField = "KeyName";
    String keyValueField = "KeyValue";
    Map<String, Object> infoMap;

    /**
     * The map is kept by reference and may be null.
     */
    public ParamLookup(Map<String, Object> infoCollectedMap) {
        infoMap = infoCollectedMap;
    } //end method

    public HashMap<String, Object> buildEntry(String KeyName) {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(keyNameField, KeyName);
        tempMap.put(keyValueField, lookupValue(KeyName));
        return tempMap;
    }
    public String disabledValue = "Disabled";

    /**
     * Gives the same result as buildEntry: the label and its looked-up value under the two field
     * names.
     */
    public HashMap<String, Object> buildLabeledEntry(String KeyName) {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(keyNameField, KeyName);
        tempMap.put(keyValueField, lookupValue(KeyName));
        return tempMap;
    }

    /**
     * A null map or an absent key gives "-"; a key mapped to null returns null.
     */
    public Object lookupValue(String keyString) {
        if (null != infoMap) {
            if (infoMap.containsKey(keyString)) {
                return infoMap.get(keyString);
            } else {
                return "-";
            }
        } else {
            return "-";
        }
    }

} //end class
