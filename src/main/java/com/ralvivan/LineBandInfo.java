/*
 * Builds per-band records of attenuation, SNR and transmit power, each keyed by a band name.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class LineBandInfo {

    String keyName = "name";
    String attenuationKey = "BandAttenuation";
    String snrKey = "BandSNR";
    String txPowerKey = "TxPower";
    Map<String, Object> infoMap;

    /**
     * Keeps the caller's map itself, not a copy, so later changes to it show up in lookupValue.
     */
    public LineBandInfo(Map<String, Object> infoCollectedMap) {
        infoMap = infoCollectedMap;
    } //end method

    /**
     * Takes the four values as given; nothing here reads infoMap, so callers supply them, for
     * instance through lookupValue.
     */
    public HashMap<String, Object> buildBandRecord(String KeyValue, String AttValue,
                                                   String SNRValue, String PowValue) {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(keyName, KeyValue);
        tempMap.put(attenuationKey, AttValue);
        tempMap.put(snrKey, SNRValue);
        tempMap.put(txPowerKey, PowValue);
        return tempMap;
    }
    public String dashValue = "-";

    /**
     * Every measurement slot gets dashValue, so a band with no data still has all four keys.
     */
    public HashMap<String, Object> buildEmptyRecord(String name) {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(keyName, name);
        tempMap.put(attenuationKey, dashValue);
        tempMap.put(snrKey, dashValue);
        tempMap.put(txPowerKey, dashValue);
        return tempMap;
    }

    /**
     * A missing key or a null map both give "-".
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
