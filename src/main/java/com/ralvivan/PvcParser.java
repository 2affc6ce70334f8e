/*
 * Builds the circuit list for the WAN interface output: one row per atm0 to atm6 entry, one for
 * pppoa0 and a closing ptm0 row. Each value is read from parsedInfo through getValue and split on
 * dots to get VPI and VCI. When neither an atm nor a pppoa entry is present, parse returns false
 * with an empty list and no ptm0 row.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PvcParser extends DslResultParser
{
    public PvcParser(List<Map<String, Object>> info)
    {
        super(info);
    }

    // 解析特定key值对应value信息
    public Object getValue(String keyString)
    {
        // A missing key gives "", and "NULL" only appears before any parse.
        if (null != parsedInfo)
        {
            return (parsedInfo.containsKey(keyString)) ? (parsedInfo.get(keyString)) : ("");
        }
        else
        {
            return "NULL";
        }
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo)
    {
        rawLines = oriInfo;
        boolean bRet = false;                                   // 最后解析是否成功的标志
        parsedInfo = parseLines(orderType, oriInfo);

        resultList.clear();               // 需要填充的资源列表信息，该列表会在UI界面被读到

        String strTempPVCKey;
        String strTempPVCValue = "";
        String strTempPTMKey; // 需要最后特别处理，否则成功后即返回
        String strPTMValue;
        String strVPI = "";
        String strVCI = "";
        int count = 0;


        // 首先检查atm节点，如果有则为aal5信息
        for (int i = 0; i < 7; i++)
        {
            // A found value must split on dots into at least three parts, e.g. "x.8.35" gives VPI
            // 8 and VCI 35; atm0 becomes row aal5-1, atm1 becomes aal5-2 and so on.
            strTempPVCKey = "atm" + i;
            strTempPVCValue = (String) getValue(strTempPVCKey);
            DslLog.logVerbose("PVC--------", "strTempPVCValue [" + i + "]" + strTempPVCValue);

            if (!strTempPVCValue.equals(""))//br_0:.2.35
            {
                count++;
                String[] mesPvc = strTempPVCValue.split("\\.");
                strVPI = mesPvc[1].trim();
                strVCI = mesPvc[2].trim();

                Map<String, Object> mapTemp = new HashMap<String, Object>();
                mapTemp.clear();
                strTempPVCKey = "aal5-" + (i + 1);
                mapTemp.put("name", strTempPVCKey);
                mapTemp.put("VPI", strVPI);
                mapTemp.put("VCI", strVCI);

                DslLog.logDebug("PVC----------------", strTempPVCKey + strVPI + strVCI);

                // 整理好一项则放入到列表中
                resultList.add(mapTemp);
                strVPI = "";
                strVCI = "";
                strTempPVCKey = "";

            }

        }

        // 非'atm'的pppoa信息
        String strpppoaPVCKey = "pppoa0";
        String strpppoaPVCValue = "";
        strpppoaPVCValue = (String) getValue(strpppoaPVCKey);
        // pppoa0 is read the same way and is always named pppoa-1.
        if (!strpppoaPVCValue.equals(""))
        {
            count++;
            String[] mesPvc = strpppoaPVCValue.split("\\.");
            strVPI = mesPvc[1].trim();
            strVCI = mesPvc[2].trim();

            Map<String, Object> mapTemp = new HashMap<String, Object>();
            strTempPVCKey = "pppoa-1";
            mapTemp.put("name", strTempPVCKey);
            mapTemp.put("VPI", strVPI);
            mapTemp.put("VCI", strVCI);

            DslLog.logDebug("PVC----------------pppoa~~~", strTempPVCKey + strVPI + strVCI);

            // 整理好一项则放入到列表中
            resultList.add(mapTemp);
            strVPI = "";
            strVCI = "";
            strTempPVCKey = "";
        }

        // count covers both atm and pppoa rows; with none, the cleared list stays empty.
        if (count == 0) // pvc, vpi信息解析失败
        {
            bRet = false;
            return bRet;
        }

        // 再来检查节点ptm信息
        strTempPTMKey = "ptm0";
        strPTMValue = "";
        strTempPVCValue = (String) getValue(strTempPTMKey);

        DslLog.logVerbose("PTM--------", "strTempPVCKey" + strTempPVCValue);

        // Added even when ptm0 is absent: an empty or dot-free value splits into one part and VPI
        // becomes "-"; otherwise the part after the first dot is used, e.g. "a.3" gives 3.
        String[] mesPtm = strTempPVCValue.split("\\.");
        if (1 == mesPtm.length) // 即br_0:pppoe_eth0.0  ,
        {
            strPTMValue = "-";
        }
        else
        {
            strPTMValue = mesPtm[1];
        }

        Map<String, Object> mapTemp = new HashMap<String, Object>();
        mapTemp.put("name", strTempPTMKey);
        mapTemp.put("VPI", strPTMValue);
        resultList.add(mapTemp);

        // Always true here, since at least one circuit row and the ptm0 row were added.
        if (resultList.size() > 0)
        {
            bRet = true;
        }
        return bRet;

    }

}
