/*
 * Converts parsed per-tone values into result rows that carry the tone index, its frequency in kHz
 * and the value. The values are keyed by tone index as decimal strings "0", "1" and so on. parse()
 * walks the indices upward from 0 and stops at the first one for which getValue returns "".
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ToneInfoParser extends DslResultBase {

    @SuppressWarnings("unchecked")
    public Object getValue(String keyString) {
        if (parsedInfo != null) {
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
    @SuppressWarnings("unchecked")
    public boolean parse(String orderType, List<String> oriInfo) {
        boolean bRet = false;
        parsedInfo = parseInput(orderType, oriInfo);
        resultList.clear();
        Map<String, Object> tempMap = new HashMap<String, Object>();
        int fCurrentChannelIndex = 0;
        String CurrentChannelKey = new StringBuilder().append(fCurrentChannelIndex).toString();
        // The scan stops at the first gap: with keys 0, 1 and 3, only tones 0 and 1 become rows.
        // With no key 0 the list stays empty and parse returns false.
        while (!getValue(CurrentChannelKey).equals("")) {
            tempMap = new HashMap<String, Object>();
            CurrentChannelKey = new StringBuilder().append(fCurrentChannelIndex).toString();
            tempMap.put("name", CurrentChannelKey);
            // each tone is 4.3125 kHz wide
            float frequency = 4.3125f * fCurrentChannelIndex;
            // Tone 3 gives 12.9375, which is shown as "12.9". Locale.ENGLISH keeps the decimal
            // separator a dot whatever the device locale.
            tempMap.put("Frequnce", String.format(Locale.ENGLISH, "%.1f", frequency));
            tempMap.put("Value", getValue(CurrentChannelKey));
            // Each consumed tone key is removed from parsedInfo, so after parse the map no longer
            // holds them.
            parsedInfo.remove(CurrentChannelKey);
            fCurrentChannelIndex++;
            CurrentChannelKey = new StringBuilder().append(fCurrentChannelIndex).toString();
            resultList.add(tempMap);
        }
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    }


    public ToneInfoParser(List<Map<String, Object>> info) {
        super(info);
        // Replaces a null list from the base constructor, so that parse can clear and add to it.
        if (resultList == null) {
            resultList = new ArrayList<Map<String, Object>>();
        }
    }
}
