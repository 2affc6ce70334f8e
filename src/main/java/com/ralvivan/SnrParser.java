/*
 * Turns the per-tone SNR table into display rows, one per consecutive tone number from 0 up to the
 * first number with no entry. Each row has the tone number as name, the tone frequency as Frequnce
 * and the SNR value cut to one decimal. The list passed in is used when given; otherwise the
 * parser makes its own.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SnrParser extends DslResultParser
{
    public SnrParser(List<Map<String, Object>> destResult)
    {
        super(destResult);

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
        // Stops at the first tone number with no entry, so later tones are left out.
        while(!getValue(CurrentChannelKey).equals(""))
        {
            tempMap = new HashMap<String, Object>();
            CurrentChannelKey =  ""+fCurrentChannelIndex;
            tempMap.put("name" , CurrentChannelKey);
            // e.g. tone 2 gives 8.625, printed as "8.6".
            frequency = fCurrentChannelIndex * 4.3125f;

            tempMap.put("Frequnce" , String.format(Locale.ENGLISH,"%.1f", frequency));
            String valuetempString = (String) getValue(CurrentChannelKey);
            // Up to three characters, or a value with no point, stay whole. From four on, one
            // digit after the point is kept, so "35.25" becomes "35.2".
            if (valuetempString.length() < 4 || valuetempString.indexOf(".") < 0)
            {
                valueString = valuetempString;
            }
            else
            {
                valueString = String.valueOf(valuetempString).substring(0, String.valueOf(valuetempString).indexOf(".") + 2);
            }

            tempMap.put("Value", valueString);
            // The consumed tone key is removed from parsedInfo.
            parsedInfo.remove(CurrentChannelKey);
            fCurrentChannelIndex++;
            CurrentChannelKey =  ""+fCurrentChannelIndex;
            resultList.add(tempMap);
        }

        // An empty list, because tone 0 is missing, gives false.
        if (resultList.size() > 0)
        {
            bRet = true;
        }
        return bRet;
    }

    //     解析特定key值对应value信息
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
