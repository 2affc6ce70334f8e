/*
 * Holds upstream and downstream line attenuation as formatted dB strings, loaded from a
 * collected-info map and replaced by "-" on VDSL links. loadLineInfo must run before buildAttnMap,
 * which only copies the stored strings into a name/up/down map.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class LineAttenuation extends DslInfoBase
{

    String upAttn;
    String downAttn;


    public LineAttenuation()
    {
        this.displayName = "NameVl_LineAttn";
        this.upSourceKey = "Attn(dB) Up";
        this.downSourceKey = "Attn(dB) Down";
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
        // formatValue appends "dB" to purely numeric text; for example, "12.5" becomes "12.5dB".
        upAttn = (String)formatValue(getValue(this.upSourceKey));
        downAttn =(String) formatValue(getValue(this.downSourceKey));
        
        if (conn_StandardString.contains("VDSL"))
        {
        	downAttn = "-";
        	upAttn = "-";
        }

    }


    /**
     * reset does nothing in the base class; both fields are still null if loadLineInfo was never
     * called.
     */
    public HashMap<String, Object> buildAttnMap()
    {
        this.reset();
        HashMap<String, Object> tempMap;

        tempMap = new HashMap<String, Object>();
        
        tempMap.put(this.nameKey, this.displayName);
        tempMap.put(this.upKey, upAttn);
        tempMap.put(this.downKey, downAttn);
        
        return tempMap;
    }

}
