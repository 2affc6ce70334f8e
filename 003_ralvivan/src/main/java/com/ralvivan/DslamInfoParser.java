/*
 * Turns parsed DSLAM output into a single key/value row named DSLAM_info in the shared result
 * list. parse() stores the input, lets the base class parse it, then adds one of two rows. When
 * the input list is null it adds the raw value; otherwise it adds a display form with each colon
 * widened to " - ". getValue supplies "-" for anything missing.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslamInfoParser extends DslResultBase {
    public DslamInfoParser(List<Map<String, Object>> destResult) {
        super(destResult);
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawInput = oriInfo;
        boolean bRet = false;
        parsedInfo = parseInput(orderType, oriInfo);
        resultList.clear();
        // With no input the value is added as it is, without the String cast, and parse reports
        // true.
        if (oriInfo == null) {
            resultList.add(getDslamInfoRaw());
            return true;
        }
        resultList.add(getDslamInfoMap());
        // The single add above makes the size 1, so this path returns true as well.
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    }

    String keyNameKey;
    String keyValueKey;
    {
        keyNameKey = "KeyName";
        keyValueKey = "KeyValue";
    }

    public HashMap<String, Object> getDslamInfoMap() {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(keyNameKey, "DSLAM_info");
        String valueString = (String) getValue("DSLAM_info");
        // For example "A:B:C" becomes "A - B - C"; a missing key yields "-", which has no colon
        // and passes through unchanged.
        if (valueString.contains(":")) {
            valueString = valueString.replaceAll(":", " - ");
        }
        tempMap.put(keyValueKey, valueString);
        return tempMap;
    }

    public String placeholder = "-";

    public HashMap<String, Object> getDslamInfoRaw() {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(keyNameKey, "DSLAM_info");
        tempMap.put(keyValueKey, getValue("DSLAM_info"));
        return tempMap;
    }

    @SuppressWarnings("unchecked")
    public Object getValue(String keyString) {
        if (parsedInfo != null) {
            if (parsedInfo.containsKey(keyString)) {
                return parsedInfo.get(keyString);
            } else {
                return "-";
            }
        } else {
            return "-";
        }
    }
}
