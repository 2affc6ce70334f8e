/*
 * Holds upstream and downstream SNR margin as formatted dB strings, loaded from a collected-info
 * map and replaced by "-" on VDSL links. loadLineInfo must run before buildSnrMap, which only
 * copies the stored strings into a name/up/down map.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class SnrMargin extends DslInfoBase
{

    String upSnr;
    String downSnr;


    public SnrMargin()
    {
        this.displayName = "NameVl_SnrMargin";
        this.upSourceKey = "SNR (dB) Up";
        this.downSourceKey = "SNR (dB) Down";
        this.unitSuffix = "dB";
    }


    /**
     * A missing Conn_Standard reads as "0" through getValue, so it never matches VDSL and the
     * formatted values are kept.
     */
    public void loadLineInfo(Map<String, Object> infoCollectedMap)
    {
        collectedInfo = infoCollectedMap;
        
        String conn_StandardString = (String)getValue("Conn_Standard");
        // formatValue appends "dB" to purely numeric text; for example, "-3.5" loses its hyphen
        // and becomes "3.5dB".
        upSnr = (String)formatValue(getValue(this.upSourceKey));
        downSnr =(String) formatValue(getValue(this.downSourceKey));
        
        if (conn_StandardString.contains("VDSL"))
        {
        	downSnr = "-";
        	upSnr = "-";
        }

    }


    /**
     * reset does nothing in the base class; both fields are still null if loadLineInfo was never
     * called.
     */
    public HashMap<String, Object> buildSnrMap()
    {
        this.reset();
        HashMap<String, Object> tempMap;

        tempMap = new HashMap<String, Object>();
        
        tempMap.put(this.nameKey, this.displayName);
        tempMap.put(this.upKey, upSnr);
        tempMap.put(this.downKey, downSnr);
        
        return tempMap;
    }

}
