/*
 * Splits a collected DSL info map into interleaved and fast channel rates and renders each as a
 * row of name, up and down. parse() must run before getFastRateMap or getInterleavedRateMap,
 * because until then the rate fields are null. The zero maps do not depend on parse().
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class RateInfoBase {
    String interleavedUpRate;
    String interleavedDownRate;
    String fastUpRate;
    String fastDownRate;

    public void parse(Map<String, Object> infoCollectedMap) {
        infoMap = infoCollectedMap;
        reset();
        // getInfo returns "0" for a missing key, so no Channel entry takes the fast path. So does
        // any value other than exactly "INTR" or "INTERLEAVED", since the comparison is case
        // sensitive.
        String INTRorFAST = (String) getInfo("Channel");
        if (INTRorFAST.equals("INTR") || INTRorFAST.equals("INTERLEAVED")) {
            parseInterleaved();
        } else {
            parseFast();
        }
    }

    /**
     * Sets a bare "0", whereas parseFast and parseInterleaved write "0 Kbps" for the unused
     * channel.
     */
    public void reset() {
        interleavedUpRate = "0";
        interleavedDownRate = "0";

        fastUpRate = "0";
        fastDownRate = "0";
    }

    public HashMap<String, Object> getFastZeroMap() {
        HashMap<String, Object> tempMap = new HashMap<>();

        tempMap.put(phyNameKey, fastRateKey);
        tempMap.put(upRateKey, "0");
        tempMap.put(downRateKey, "0");
        return tempMap;
    }

    public HashMap<String, Object> getInterleavedZeroMap() {
        HashMap<String, Object> tempMap = new HashMap<>();

        tempMap.put(phyNameKey, interleavedRateKey);
        tempMap.put(upRateKey, "0");
        tempMap.put(downRateKey, "0");
        return tempMap;
    }

    public HashMap<String, Object> getFastRateMap() {
        HashMap<String, Object> tempMap = new HashMap<>();

        tempMap.put(phyNameKey, fastRateKey);
        tempMap.put(upRateKey, fastUpRate);
        tempMap.put(downRateKey, fastDownRate);
        return tempMap;
    }

    public HashMap<String, Object> getInterleavedRateMap() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(phyNameKey, interleavedRateKey);
        tempMap.put(upRateKey, interleavedUpRate);
        tempMap.put(downRateKey, interleavedDownRate);
        return tempMap;
    }

    protected void parseInterleaved() {
        interleavedUpRate = (String) getInfo("Upstream rate");
        interleavedDownRate = (String) getInfo("Downstream rate");
        fastUpRate = "0 Kbps";
        fastDownRate = "0 Kbps";
    }

    /**
     * Example: Channel "FAST" with Upstream rate "1024 Kbps" and Downstream rate "8192 Kbps" gives
     * the fast row those two values and the interleaved row "0 Kbps" in each direction.
     */
    protected void parseFast() {
        fastUpRate = (String) getInfo("Upstream rate");
        fastDownRate = (String) getInfo("Downstream rate");
        interleavedUpRate = "0 Kbps";
        interleavedDownRate = "0 Kbps";
    }

    /**
     * A missing key and a missing map both give "0". Values are returned as Object, and the
     * callers cast them to String.
     */
    public Object getInfo(String keyString) {
        if (infoMap != null) {
            if (infoMap.containsKey(keyString)) {
                return infoMap.get(keyString);
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }

    String interleavedRateKey;
    String fastRateKey;

    {
        interleavedRateKey = "NameVl_InterleavedRate";
        fastRateKey = "NameVl_FastChannelRate";
    }

    String upRateKey;
    String downRateKey;

    {
        upRateKey = "phy_up";
        downRateKey = "phy_down";
    }

    String phyNameKey;

    {
        phyNameKey = "phy_name";
    }

    Map<String, Object> infoMap;
}
