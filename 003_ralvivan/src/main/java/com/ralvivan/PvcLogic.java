/*
 * Builds the circuit list from wan show output. parse looks up atm0 to atm6 and then pppoa0 in the
 * map that parseSectionLine filled from the interface table. Each value found becomes a row with
 * its VPI and VCI. If none is found, parse returns false with an empty list; otherwise it appends
 * a ptm0 row and returns true.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PvcLogic extends BaseLogic{
    public PvcLogic(List<Map<String, Object>> info){
        super(info);
    }

    /**
     * Returns "" for a missing key and "NULL" before any parse has set parsedInfo; parse treats ""
     * as not present.
     */
    public Object getValue(String keyString){
        if(parsedInfo != null){
            if(parsedInfo.containsKey(keyString))
                return parsedInfo.get(keyString) ;
            return "";
        }
        return "NULL";
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawInput = oriInfo;
        boolean bRet = false;
        parsedInfo = parseInput(orderType, oriInfo);
        resultList.clear();

        String strVPI = "";
        String strVCI = "";
        String strTempPVCKey;
        String strTempPVCValue = "";
        String[] mesPvc;
        int count = 0;
        // Only seven atm keys are tried, and a gap does not stop the scan. The row name is the
        // index plus one, so atm3 becomes aal5-4.
        for(int i=0;i<7;i++){
            strTempPVCKey = "atm"+i;
            strTempPVCValue = (String)getValue(strTempPVCKey);
            XdslLog.logVerbose("PVC--------", "strTempPVCValue [" + i + "]" + strTempPVCValue );

            if(!strTempPVCValue.equals("")){
                count ++;
                // The value must have at least three dot-separated parts: "x.8.35" gives VPI 8 and
                // VCI 35, and part 0 is not used.
                mesPvc = strTempPVCValue.split("\\.");
                strVPI = mesPvc[1].trim();
                strVCI = mesPvc[2].trim();

                //建立map数组并存入map链表
                Map<String, Object> mapTemp = new HashMap<String, Object>();//互不影响
                mapTemp.clear();

                strTempPVCKey = "aal5-"+(i+1);

                
                mapTemp.put("name", strTempPVCKey);
                mapTemp.put("VPI", strVPI);
                mapTemp.put("VCI", strVCI);
                XdslLog.logDebug("PVC----------------", strTempPVCKey+strVPI+strVCI);
                resultList.add(mapTemp);

                strVPI = "";
                strVCI = "";
                strTempPVCKey = "";
            }

        }

        String strpppoaPVCKey;
        String strpppoaPVCValue = "";
        String[] pppoamesPvc;

        strpppoaPVCKey = "pppoa0";
        strpppoaPVCValue =(String) getValue(strpppoaPVCKey);

            // Only pppoa0 is checked, and its row is always named pppoa-1.
            if(!strpppoaPVCValue.equals("")){
            count ++;
            pppoamesPvc = strpppoaPVCValue.split("\\.");
            strVPI = pppoamesPvc[1].trim();
            strVCI = pppoamesPvc[2].trim();

            //建立map数组并存入map链表
            Map<String, Object> mapTemp = new HashMap<String, Object>();//互不影响
            strTempPVCKey = "pppoa-1";
            mapTemp.put("name", strTempPVCKey);
            mapTemp.put("VPI", strVPI);
            mapTemp.put("VCI", strVCI);
            XdslLog.logDebug("PVC----------------pppoa~~~", strTempPVCKey+strVPI+strVCI);
            resultList.add(mapTemp);

            strVPI = "";
            strVCI = "";
            strTempPVCKey = "";

        }
        // The ptm0 row is added only when at least one atm or pppoa row exists.
        if(count == 0){
            bRet = false;
            return bRet;
        }
        String strTempPTMKey = "ptm0";
        String strPTMValue = "";
        String[] mesPtm;

        strTempPVCValue = (String)getValue(strTempPTMKey);
        XdslLog.logVerbose("PTM--------", "strTempPVCKey"+strTempPVCValue);

        // A missing ptm0 gives "", which splits into one field, so VPI becomes "-"; "x.5" would
        // give "5".
        mesPtm = strTempPVCValue.split("\\.");
        if(mesPtm.length == 1){
            strPTMValue = "-";
        }else{
            strPTMValue = mesPtm[1];
        }

        Map<String, Object> mapTemp = new HashMap<String, Object>();//互不影响
        mapTemp.put("name", strTempPTMKey);
        mapTemp.put("VPI", strPTMValue);
        resultList.add(mapTemp);

        if(resultList.size() > 0)
            bRet = true;
        return bRet;
    }

}
