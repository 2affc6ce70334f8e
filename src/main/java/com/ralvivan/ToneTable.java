/*
 * Turns parsed per-tone values into rows of tone index, tone frequency and value, walking the
 * index keys 0, 1, 2 and so on.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ToneTable extends DslResultParser {

    /**
     * The "" returned for an absent key is what ends the parse loop.
     */
    public Object lookupValue(String keyString) {
        if (null != parsedInfo) {
            if (parsedInfo.containsKey(keyString)) {
                return parsedInfo.get(keyString);
            } else {
                return "";
            }
        } else {
            return "NULL";
        }
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        boolean bRet = false;
        parsedInfo = parseLines(orderType, oriInfo);
        resultList.clear();
        Map<String, Object> tempMap = new HashMap<>();
        int fCurrentChannelIndex = 0;
        String CurrentChannelKey = "" + fCurrentChannelIndex;
        // Stops at the first index with no entry, so keys 0, 1 and 3 give rows for 0 and 1 only;
        // an entry whose value is "" also stops it.
        while (!lookupValue(CurrentChannelKey).equals("")) {
            tempMap = new HashMap<>();
            CurrentChannelKey = "" + fCurrentChannelIndex;
            tempMap.put("name", CurrentChannelKey);
            // Index 2 gives 8.625, formatted as "8.6"; Locale.ENGLISH keeps the decimal separator
            // a dot.
            float frequency = fCurrentChannelIndex * 4.3125f;
            tempMap.put("Frequnce", String.format(Locale.ENGLISH, "%.1f", frequency));
            tempMap.put("Value", lookupValue(CurrentChannelKey));
            // Each key is removed once read, so after parse, parsedInfo no longer holds the tone
            // entries.
            parsedInfo.remove(CurrentChannelKey);
            fCurrentChannelIndex++;
            CurrentChannelKey = "" + fCurrentChannelIndex;
            resultList.add(tempMap);

        }
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    } //end method

    /**
     * Ensures parse has a list to clear and fill.
     */
    public ToneTable(List<Map<String, Object>> info) {
        super(info);
        if (null == resultList) {
            resultList = new ArrayList<>();
        }
    }

} //end class
