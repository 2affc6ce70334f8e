/*
 * Turns the per-tone Hlog table into one display row per tone. parse reads the table through
 * parseLines, then walks keys "0", "1" and onward until the first missing one, so tones after a
 * gap are left out. Each row holds the tone number as name, its frequency as Frequnce and a
 * shortened value.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HlogParser extends DslResultParser
{
    public HlogParser(List<Map<String, Object>> destResult)
    {
        super(destResult);

        // Gives the parser its own list when none is passed, so parse can clear and fill it.
        if(resultList == null)
        {
            resultList = new ArrayList<>();
        }
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo)
    {

        boolean bRet = false;

        parsedInfo = parseLines(orderType, oriInfo);

        resultList.clear();

        Map<String, Object> tempMap = new HashMap<String, Object>();
        String CurrentChannelKey = "";
        String valueString;
        int fCurrentChannelIndex = 0;
        float frequency;

        CurrentChannelKey =  ""+fCurrentChannelIndex;
        // A missing key yields "" and ends the loop; parsedInfo is never null here because
        // parseLines always returns a map.
        while(!getValue(CurrentChannelKey).equals(""))
        {
            tempMap = new HashMap<String, Object>();
            CurrentChannelKey =  ""+fCurrentChannelIndex;
            tempMap.put("name" , CurrentChannelKey);
            // Index times 4.3125, printed with one decimal, e.g. tone 10 gives 43.125, shown as
            // "43.1".
            frequency = fCurrentChannelIndex * 4.3125f;
            tempMap.put("Frequnce" , String.format(Locale.ENGLISH,"%.1f", frequency));
            String valuetempString = (String) getValue(CurrentChannelKey);
            // Values of up to four characters stay whole; longer ones are cut one digit after the
            // point, e.g. "-96.53" becomes "-96.5".
            if (valuetempString.length() <= 4)
            {
                valueString = valuetempString;
            }
            else
            {
                valueString = String.valueOf(valuetempString).substring(0, String.valueOf(valuetempString).indexOf(".") + 2);
            }

            tempMap.put("Value", valueString);
            parsedInfo.remove(CurrentChannelKey);
            fCurrentChannelIndex++;
            CurrentChannelKey =  ""+fCurrentChannelIndex;
            resultList.add(tempMap);
        }

        if (resultList.size() > 0)
        {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Returns the stored value, "" for a missing key, or "NULL" before any parse has run.
     */
    public Object getValue(String keyString)
    {
        if (null != parsedInfo)
        {
            return (parsedInfo.containsKey(keyString)) ? (parsedInfo.get(keyString)) : ("");
        }
        else
        {
            return "NULL";
        }
    }
}
