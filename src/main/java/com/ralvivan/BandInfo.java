/*
 * Builds per-band maps that carry a band name with attenuation, SNR and transmit power values,
 * either taken from supplied strings or filled with a default. The map given to the constructor is
 * read only by getValue, which returns "-" for a null map or a missing key.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class BandInfo
{
    String nameKey = "name";
    String bandAttenKey = "BandAttenuation";
    String bandSnrKey = "BandSNR";
    String txPowerKey = "TxPower";


    Map<String, Object> infoMap;


    public BandInfo(Map<String, Object> infoCollectedMap)
    {
        this.infoMap = infoCollectedMap;
    }


    /**
     * Stores the four arguments as given, null included; nothing is read from infoMap here.
     */
    public HashMap<String, Object> buildBandMap(String keyValue, String attValue, String snrValue, String powValue)
    {

        HashMap<String, Object> tempMap = new HashMap<String, Object>();

        tempMap.put(this.nameKey, keyValue);
        tempMap.put(this.bandAttenKey, attValue);
        tempMap.put(this.bandSnrKey, snrValue);
        tempMap.put(this.txPowerKey, powValue);

        return tempMap;
    }


    /**
     * Public and mutable; buildEmptyBandMap reads it on each call, so a change affects every map
     * built afterwards.
     */
    public String defaultValue = "-";


    public HashMap<String, Object> buildEmptyBandMap(String name)
    {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();

        tempMap.put(this.nameKey, name);
        tempMap.put(this.bandAttenKey, this.defaultValue);
        tempMap.put(this.bandSnrKey, this.defaultValue);
        tempMap.put(this.txPowerKey, this.defaultValue);

        return tempMap;
    }

    /**
     * Falls back to "-", unlike DslInfoBase.getValue, which falls back to "0". A key that is
     * present with a null value returns null.
     */
    public Object getValue(String keyString)
    {
        if (this.infoMap != null)
        {
            if (this.infoMap.containsKey(keyString))
            {
                return this.infoMap.get(keyString);
            }
            else
            {
                return "-";
            }
        }
        else
        {
            return "-";
        }
    }
}
