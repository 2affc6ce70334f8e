/*
 * Builds a three-entry summary for one physical-layer item: its name under phy_name, and up and
 * down values looked up in a caller-supplied map by the keys a subclass puts in upSourceKey and
 * downSourceKey. collect stores the map, which upValue, downValue and getInfoValue then read,
 * while defaultInfo returns the same shape filled with defaultValue.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class PhyInfoBase {

    String KEY_PHY_NAME = "phy_name";
    String KEY_PHY_UP = "phy_up";
    String KEY_PHY_DOWN = "phy_down";

    String phyName;

    String fieldName;
    String sourceKey;

    /*用来标识上下行*/
    String upSourceKey;
    String downSourceKey;
    /*用于标识单位，如速率bps，功率dbm*/
    String unitSuffix;

    /**
     * Set by collect and kept afterwards, so later upValue or downValue calls still read the map
     * from the most recent collect.
     */
    Map<String, Object> infoMap;

    public PhyInfoBase() {
        super();
    }

    public HashMap<String, Object> collect(Map<String, Object> infoCollectedMap) {
        this.infoMap = infoCollectedMap;


        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(KEY_PHY_NAME, this.phyName);

        tempMap.put(KEY_PHY_UP,upValue());
        tempMap.put(KEY_PHY_DOWN,downValue());

        return tempMap;
    }

    public String defaultValue = "0";

    public HashMap<String, Object> defaultInfo() {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(KEY_PHY_NAME, this.phyName);
        tempMap.put(KEY_PHY_UP, defaultValue);
        tempMap.put(KEY_PHY_DOWN, defaultValue);
        return tempMap;
    }

    public Object upValue() {
        return getInfoValue(upSourceKey);
    }

    ;

    public Object downValue() {
        return getInfoValue(downSourceKey);
    }

    ;

    public Object getInfoValue(String keyString) {
        if (infoMap != null) {
            if (infoMap.containsKey(keyString)) {
                return infoMap.get(keyString);
            } else {
                // A missing key gives the string "0", the same value defaultInfo uses, while a key
                // present with a null value gives null.
                return "0";
            }
        } else {
            return "0";
        }
    }
}
