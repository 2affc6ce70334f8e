/*
 * Wraps a collected-info map and builds single-entry rows that pair a key name with its looked-up
 * value under KeyName and KeyValue. Both builders look the key up through getValue, which returns
 * "-" for a null map or a missing key.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

class ModemModeAnalyser
{
    String keyNameKey = "KeyName";
    String keyValueKey = "KeyValue";
    Map<String, Object> infoMap;

    public ModemModeAnalyser(Map<String, Object> infoCollectedMap)
    {
        this.infoMap = infoCollectedMap;
    }

    public HashMap<String, Object> buildKeyValueMap(String keyName)
    {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();

        tempMap.put(this.keyNameKey, keyName);
        Object obj = this.getValue(keyName);
        tempMap.put(this.keyValueKey, obj);

        return tempMap;

    }

    public String disabledText = "Disabled";

    /**
     * Produces the same map as buildKeyValueMap for the same key.
     */
    public HashMap<String, Object> buildKeyValueEntry(String keyName)
    {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();

        tempMap.put(this.keyNameKey, keyName);
        Object obj = this.getValue(keyName);
        tempMap.put(this.keyValueKey, obj);

        return tempMap;
    }
    
    
    /**
     * A key that is present with a null value gives null as the KeyValue.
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
