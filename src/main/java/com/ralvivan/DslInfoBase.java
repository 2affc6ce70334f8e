/*
 * Shared base for physical-line rows. Subclasses set a display name, two source keys and a unit
 * suffix, and buildPhyMap turns the collected-info map into a name/up/down map. buildPhyMap stores
 * the map in collectedInfo first, so getValue and the getters see the latest input. It then calls
 * the overridable reset, getUpValue and getDownValue, and passes each value through formatValue.
 * Missing keys or a null map read as "0", and helpers parse SNR, attenuation and rate text into
 * Float and check the operating status.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class DslInfoBase
{
    String nameKey = "phy_name";
    String upKey = "phy_up";
    String downKey = "phy_down";
    
    String displayName;
    String extraKeyA;
    String extraKeyB;
    String upSourceKey;
    String downSourceKey;
    String unitSuffix;

    Map<String, Object> collectedInfo;

    /**
     * collectedInfo must be assigned before reset and the getters run, because they read it.
     */
    public HashMap<String, Object> buildPhyMap(Map<String, Object> infoCollectedMap)
    {
        collectedInfo = infoCollectedMap;
        reset();
        
        HashMap<String, Object> tempMap;
        tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, displayName);
        tempMap.put(upKey, formatValue(getUpValue()));
        tempMap.put(downKey, formatValue(getDownValue()));
        return tempMap;
    }
    
    // Appends the unit suffix when the value is purely numeric
    public Object formatValue(Object value)
    {
        // A null value becomes "0" plus the suffix, for example "0dB".
        if(value ==null)
        {
            return "0" + this.unitSuffix;
        }
        
        // Non-null values must be Strings or the cast throws ClassCastException. Every hyphen is
        // removed, so "-3.5" with suffix "dB" gives "3.5dB", and a lone "-" gives just the suffix.
        String stripped = ((String)value).replaceAll("-", "");
        // Anything left after removing digits and dots makes the value non-numeric: "12.5 dB"
        // leaves "dB", so the original text is returned without a second suffix.
        String remainder = stripped.replaceAll("[0-9\\.]*", "").trim();
        if("".equals(remainder))
        {
            return stripped + this.unitSuffix;
        }
        else
        {
            return value;
        }
        
    }
    
    public void reset()
    {
        // no action here, meant to be overridden by subclasses
    }
    
    /**
     * buildZeroMap puts this value in both directions without calling formatValue, so no suffix is
     * added.
     */
    public String defaultValue = "0";
    public HashMap<String, Object> buildZeroMap()
    {

        HashMap<String, Object> tempMap;
        tempMap = new HashMap<String, Object>();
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
     * A key that is present with a null value returns null, which formatValue turns into "0" plus
     * the suffix.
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


    /**
     * A missing key reads as "0" and parses to 0.0.
     */
    protected Float getSnrDown()
    {
        String string = (String) getValue("SNR (dB) Down");
        return toFloat(string);
    }

    protected Float getAttnDown()
    {
        String lineAttenDown = (String) getValue("Attn(dB) Down");
        return toFloat(lineAttenDown);
    }

    /**
     * Trims first, then removes only the lowercase "kbps"; any space left before the number's unit
     * is tolerated by Float parsing, which ignores surrounding whitespace.
     */
    protected String stripKbps(String text)
    {
        if (text == null)
        {
            return null;
        }
        text = text.trim();
        text = text.replace("kbps", "");
        return text;
    }

    /**
     * Returns null for null input; non-numeric text throws NumberFormatException, which is not
     * caught here.
     */
    protected Float toFloat(String text)
    {
        text = stripKbps(text);
        if (text == null)
        {
            return null;
        }
        
        return new Float(text);
    }
    
    /**
     * True only when Oper_Status contains "Showtime"; a missing key reads as "0" and gives false.
     */
    protected boolean isShowtime()
    {
        String sStatus = (String) getValue("Oper_Status");
        if (sStatus.contains("Showtime"))
        {
            return true;
        }
        else
        {
            return false;
        }

    }
}
