/*
 * Produces the single DSLAM_info row, a KeyName/KeyValue pair, from parsed command output.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslamInfo extends DslResultParser {

    public DslamInfo(List<Map<String, Object>> destResult) {
        super(destResult);
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        // Each call replaces the previous rows, and a null line list still yields one row, so
        // every path returns true.
        rawLines = oriInfo;
        boolean bRet = false;
        parsedInfo = parseLines(orderType, oriInfo);
        resultList.clear();
        if (null == oriInfo) {      //inject a default row
            resultList.add(buildDslamInfoEmpty());
            return true;
        } //end if
        resultList.add(buildDslamInfoEntry());
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    }

    String keyNameField = "KeyName";
    String keyValueField = "KeyValue";

    public HashMap<String, Object> buildDslamInfoEntry() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(keyNameField, "DSLAM_info");
        String valueString = (String) lookupValue("DSLAM_info");
        // Colons become " - ", so "port:12" turns into "port - 12".
        if (valueString.contains(":")) {
            valueString = valueString.replaceAll(":", " - ");
        }
        tempMap.put(keyValueField, valueString);
        return tempMap;
    }
    public String dashValue = "-";

    /**
     * Unlike buildDslamInfoEntry, it leaves colons as they are and stores the looked-up value
     * without a String cast.
     */
    public HashMap<String, Object> buildDslamInfoEmpty() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(keyNameField, "DSLAM_info");
        tempMap.put(keyValueField, lookupValue("DSLAM_info"));
        return tempMap;
    }

    /**
     * "-" is returned for any key absent from parsedInfo, and also when parsedInfo is null.
     */
    public Object lookupValue(String keyString) {
        if (null != parsedInfo) {
            if (parsedInfo.containsKey(keyString)) {
                return parsedInfo.get(keyString);
            } else {
                return "-";
            }
        } else {
            return "-";
        }
    }

} //end class
