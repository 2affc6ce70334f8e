/*
 * Splits the current up and down line rates into interleaved and fast-channel pairs from the
 * Channel value, so only the active path carries the real rates and the other shows "0 Kbps".
 * parseInfo must run before the rate-map builders: it stores the map, clears all four fields to
 * "0", then fills them. Before that the fields are null. buildFastChannelMap and
 * buildInterleavedMap ignore the fields and always report "0", and missing keys or a null map read
 * as "0".
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class DslRateInfo
{
    String interleavedRateLabel = "NameVl_InterleavedRate";
    String fastRateLabel = "NameVl_FastChannelRate";
    
    String upKey = "phy_up";
    String downKey = "phy_down";
    String nameKey = "phy_name";

    Map<String, Object> collectedInfo;
    
    String interleavedUpRate;
    String interleavedDownRate;
    String fastUpRate;
    String fastDownRate;
    
    
    /**
     * Only a Channel of exactly "INTR" or "INTERLEAVED" selects interleaved. Anything else,
     * including the "0" fallback for a missing key, selects fast; for example, "FAST" copies the
     * current rates into the fast fields and sets both interleaved fields to "0 Kbps".
     */
    public void parseInfo(Map<String, Object> infoCollectedMap)
    {       
        collectedInfo = infoCollectedMap;
        resetRates();
        
        String INTRorFAST = (String)getValue("Channel");
        if(INTRorFAST.equals("INTR") || INTRorFAST.equals("INTERLEAVED"))
        {
            this.applyInterleavedRates();
        }
        else
        {
            this.applyFastChannelRates();           
        }
    }
    
    /**
     * Both apply methods overwrite all four fields after this runs.
     */
    public void resetRates()
    {
        interleavedUpRate = "0";
        interleavedDownRate = "0";
        fastUpRate = "0";
        fastDownRate = "0";
    }
    
    /**
     * Fixed "0" row, independent of any parsed state.
     */
    public HashMap<String, Object> buildFastChannelMap()
    {       
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, fastRateLabel);
        tempMap.put(upKey, "0");
        tempMap.put(downKey, "0");
        return tempMap;
    }
    
    public HashMap<String, Object> buildInterleavedMap()
    {       

        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, interleavedRateLabel);
        tempMap.put(upKey, "0");
        tempMap.put(downKey, "0");
        return tempMap;
    }
    
    
    /**
     * Reports the fields set by parseInfo; they are null if it never ran.
     */
    public HashMap<String, Object> buildFastChannelRateMap()
    {       
        
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, fastRateLabel);
        tempMap.put(upKey, fastUpRate);
        tempMap.put(downKey, fastDownRate);
        return tempMap;
    }
    
    
    
    public HashMap<String, Object> buildInterleavedRateMap()
    {       
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, interleavedRateLabel);
        tempMap.put(upKey, interleavedUpRate);
        tempMap.put(downKey, interleavedDownRate);
        return tempMap;
    }
    
    /**
     * Copies the real rates as raw strings; the inactive path gets "0 Kbps", which carries a unit
     * unlike the bare "0" from resetRates.
     */
    protected void applyInterleavedRates()
    {
        interleavedUpRate = (String)getValue("Upstream rate");
        interleavedDownRate = (String)getValue("Downstream rate");
        
        fastUpRate = "0 Kbps";
        fastDownRate = "0 Kbps";
    }
    
    protected void applyFastChannelRates()
    {
        fastUpRate = (String)getValue("Upstream rate");
        fastDownRate = (String)getValue("Downstream rate");
        
        interleavedUpRate = "0 Kbps";
        interleavedDownRate = "0 Kbps";
    }
    
    /**
     * Same fallback as DslInfoBase.getValue: "0" for a missing key or a null map, and null for a
     * key mapped to null.
     */
    public Object getValue(String keyString)
    {
        if(this.collectedInfo!=null)
        {
            if(this.collectedInfo.containsKey(keyString))
            {
                return this.collectedInfo.get(keyString);
            }
            else
            {
                return "0";
            }
        }
        else
        {
            return "0";
        }
    }
}
