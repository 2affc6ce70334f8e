/*
 * Fills the shared result list with one row for each of sixteen DSL mode names, in a fixed order
 * from G.Dmt through 30a. parse() runs the base parser and wraps the parsed map in a
 * ModemModeAnalyser, which it then asks for one row per name. It uses buildKeyValueEntry when the
 * input list is null and buildKeyValueMap otherwise.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class ModemModeParser extends DslResultBase {

    public ModemModeParser(List<Map<String, Object>> destResult) {
        super(destResult);
    }


    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawInput = oriInfo;
        boolean bRet = false;
        parsedInfo = parseInput(orderType, oriInfo);
        resultList.clear();
        // Built after parseInput has replaced parsedInfo, so the analyser sees this call's data.
        ModemModeAnalyser mAnalyserModemMode = new ModemModeAnalyser(parsedInfo);
        // Both branches use the same sixteen names in the same order, so row positions match
        // whether or not input was given; a change to the list has to be made in both.
        if (oriInfo == null) {
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("G.Dmt"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("G.lite"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("T1.413"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("ADSL2"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("AnnexL"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("ADSL2+"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("AnnexM"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("VDSL2"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("8a"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("8b"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("8c"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("8d"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("12a"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("12b"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("17a"));
            resultList.add(mAnalyserModemMode.buildKeyValueEntry("30a"));
            return true;
        }
        resultList.add(mAnalyserModemMode.buildKeyValueMap("G.Dmt"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("G.lite"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("T1.413"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("ADSL2"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("AnnexL"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("ADSL2+"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("AnnexM"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("VDSL2"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("8a"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("8b"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("8c"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("8d"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("12a"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("12b"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("17a"));
        resultList.add(mAnalyserModemMode.buildKeyValueMap("30a"));
        // Sixteen rows were just added, so the non-null path returns true.
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    }
}
