/*
 * Parses modem status output into a key map and publishes a single result row holding the
 * operating status and the connection standard. isShowtime and hasStatus read the status from the
 * map stored by the latest parse call.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DslStatusLogic2 extends DslResultParser {



    String standardText;
    String statusText;

    public DslStatusLogic2(List<Map<String, Object>> info) {
        super(info);
    }


    /**
     * A missing key yields an empty string. Before parse has run, every key yields the text
     * "NULL", so isShowtime returns false at that point.
     */
    public Object getValue(String keyString) {
        if (dataMap != null) {
            if (dataMap.containsKey(keyString)) {
                return dataMap.get(keyString);
            } else {
                return "";
            }
        } else {
            return "NULL";
        }
    }

    /**
     * getValue returns null only when the map stores a null value, so the empty-string fallback
     * covers only that case.
     */
    protected Object getOperStatus() {
        Object sStatus = null;
        sStatus = getValue("Oper_Status");
        if (sStatus != null) {
            return sStatus;
        } else
            return "";
    }

    /**
     * Assigned the parsed map in parse, and read by getValue.
     */
    Map<String, Object> dataMap;


    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawLines = oriInfo;
        boolean bRet = false;

        parsedInfo = parseLines(orderType,oriInfo);

        resultList.clear();
        dataMap = parsedInfo;

        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put("Oper_Status", getValue("Oper_Status"));
        tempMap.put("Conn_Standard", getValue("Conn_Standard"));

        DslLog.logError("打印一下猫当前状态收到的数据", getValue("Oper_Status") + "    " + getValue("Conn_Standard"));

        resultList.add(tempMap);

        // Always true, since exactly one row was added just above.
        if (resultList.size() > 0)
            bRet = true;


        return bRet;
    }

    /**
     * True when the status text contains "Showtime" anywhere, for example "Showtime" or
     * "Showtime_Ok".
     */
    public boolean isShowtime() {
        boolean retBoolean = false;

        String strState = (String) getOperStatus();
        if (strState == null)
            retBoolean = false;
        if (strState.contains("Showtime")) {
            retBoolean = true;
        }

        return retBoolean;
    }


    /**
     * The result is true for "" and "NULL" as well. It is false only when the parsed map stores a
     * null status.
     */
    public boolean hasStatus() {
        boolean revBoolean = false;
        String strState = (String) getOperStatus();
        if (strState == null)
            revBoolean = false;
        else {
            revBoolean = true;
        }
        return revBoolean;
    }


}
