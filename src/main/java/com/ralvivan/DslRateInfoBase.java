/*
 * Base for error and event counter rows. Subclasses set a display name and two source keys, and
 * buildCounterMap stores the collected-info map, then reports the raw up and down values under
 * phy_name, phy_up and phy_down. Unlike DslInfoBase, no value formatting or reset hook is applied.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class DslRateInfoBase
{
    String nameKey = "phy_name";
    String upKey = "phy_up";
    String downKey = "phy_down";
    
    String displayName;
    String extraKeyA;
    String extraKeyB;
    String upSourceKey;
    String downSourceKey;
    String extraKeyC;
    
    Map<String, Object> collectedInfo;
    
    /**
     * collectedInfo is assigned before the getters run, since they read it, and stays set for
     * later getValue calls.
     */
    public HashMap<String, Object> buildCounterMap(Map<String, Object> infoCollectedMap)
    {
        collectedInfo = infoCollectedMap;
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, displayName);
        tempMap.put(upKey, getUpValue());
        tempMap.put(downKey, getDownValue());
        return tempMap;
    }
    
    /**
     * buildZeroMap reads this at call time for both directions.
     */
    public String defaultValue = "0";
    public HashMap<String, Object> buildZeroMap()
    {       

        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, displayName);
        tempMap.put(upKey, defaultValue);
        tempMap.put(downKey, defaultValue);
        return tempMap;
    }
    
    public Object getUpValue()
    {
        return getValue(this.upSourceKey);
    }
    
    public Object getDownValue()
    {
        return getValue(this.downSourceKey);
    }
    
    /**
     * A missing key or a null map gives "0"; a key mapped to null gives null.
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
