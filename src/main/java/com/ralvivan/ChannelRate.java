/*
 * Turns a collected info map into up and down line rates for the interleaved and fast channels, as
 * rows ready for display. load must run first. It keeps the map in infoMap, reads the Channel
 * value, and puts the Upstream rate and Downstream rate into one channel's fields, while the other
 * channel gets "0 Kbps". fastRateMap and interleavedRateMap then copy those fields into
 * phy_name/phy_up/phy_down maps. The zero-map builders give the same shape with "0" values.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class ChannelRate {

    String interleavedUpRate;
    String interleavedDownRate;
    String fastUpRate;
    String fastDownRate;

    public void load(Map<String, Object> infoCollectedMap) {
        infoMap = infoCollectedMap;
        resetRates();
        // A missing Channel key, or a null map, yields "0" from lookupValue, which matches neither
        // label and so takes the fast branch.
        String INTRorFAST = (String) lookupValue("Channel");
        if (INTRorFAST.equals("INTR") || INTRorFAST.equals("INTERLEAVED")) {
            setInterleavedRates();
        } else {
            setFastRates();
        }
    }

    /**
     * Both rate setters overwrite all four fields, so these "0" values matter only if the fields
     * are read before a channel is chosen.
     */
    public void resetRates() {
        interleavedUpRate = "0";
        interleavedDownRate = "0";
        fastUpRate = "0";
        fastDownRate = "0";
    }

    /**
     * Built fresh on each call from the key fields, so callers may change the returned map freely.
     */
    public HashMap<String, Object> fastRateZeroMap() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, fastChannelRateKey);
        tempMap.put(upKey, "0");
        tempMap.put(downKey, "0");
        return tempMap;
    }

    public HashMap<String, Object> interleavedRateZeroMap() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, interleavedRateKey);
        tempMap.put(upKey, "0");
        tempMap.put(downKey, "0");
        return tempMap;
    }

    /**
     * Carries whatever the last load stored; before any load or reset the rate fields are null.
     */
    public HashMap<String, Object> fastRateMap() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, fastChannelRateKey);
        tempMap.put(upKey, fastUpRate);
        tempMap.put(downKey, fastDownRate);
        return tempMap;
    }

    public HashMap<String, Object> interleavedRateMap() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, interleavedRateKey);
        tempMap.put(upKey, interleavedUpRate);
        tempMap.put(downKey, interleavedDownRate);
        return tempMap;
    }

    protected void setInterleavedRates() {
        interleavedUpRate = (String) lookupValue("Upstream rate");
        interleavedDownRate = (String) lookupValue("Downstream rate");
        fastUpRate = "0 Kbps";
        fastDownRate = "0 Kbps";
    }

    protected void setFastRates() {
        fastUpRate = (String) lookupValue("Upstream rate");
        fastDownRate = (String) lookupValue("Downstream rate");
        interleavedUpRate = "0 Kbps";
        interleavedDownRate = "0 Kbps";
    }

    /**
     * Gives "0" when there is no map or no such key; a key that maps to null returns null.
     */
    public Object lookupValue(String keyString) {
        if (null != infoMap) {
            if (infoMap.containsKey(keyString)) {
                return infoMap.get(keyString);
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }
    /**
     * Output keys shared by every row builder: phy_name holds the row label, phy_up and phy_down
     * the rates.
     */
    String interleavedRateKey = "NameVl_InterleavedRate";
    String fastChannelRateKey = "NameVl_FastChannelRate";
    String upKey = "phy_up";
    String downKey = "phy_down";
    String nameKey = "phy_name";
    Map<String, Object> infoMap;
} //end class
