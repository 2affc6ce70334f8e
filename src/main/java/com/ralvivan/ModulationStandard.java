/*
 * Produces one KeyName/KeyValue row for each of sixteen modulation modes and VDSL2 profiles, from
 * G.Dmt through 30a. parse stores the lines, parses them into parsedInfo, and wraps that map in a
 * ParamLookup. The lookup fills each row's value by key, giving "-" for modes the output lacks.
 * Both the no-input path and the normal path emit the same sixteen labels in the same order.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class ModulationStandard extends DslResultParser {

    public ModulationStandard(List<Map<String, Object>> destResult) {
        super(destResult);
    } //end method

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawLines = oriInfo;
        boolean bRet = false;
        parsedInfo = parseLines(orderType, oriInfo);
        resultList.clear();
        // The lookup holds parsedInfo itself, so it sees exactly what parseLines returned for this
        // call.
        ParamLookup mAnalyserModemMode = new ParamLookup(parsedInfo);
        // With no lines the same sixteen rows are still produced, each valued by lookup so that
        // absent keys show "-", and the method returns true early.
        if (null == oriInfo) {      //inject a default row
            resultList.add(mAnalyserModemMode.buildLabeledEntry("G.Dmt"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("G.lite"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("T1.413"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("ADSL2"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("AnnexL"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("ADSL2+"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("AnnexM"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("VDSL2"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("8a"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("8b"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("8c"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("8d"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("12a"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("12b"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("17a"));
            resultList.add(mAnalyserModemMode.buildLabeledEntry("30a"));
            return true;
        } //end if
        // Each row pairs a label with its parsed value. For example, a parsedInfo entry mapping
        // VDSL2 to some value v gives KeyName VDSL2 and KeyValue v, while a missing 8a gives
        // KeyValue "-".
        resultList.add(mAnalyserModemMode.buildEntry("G.Dmt"));
        resultList.add(mAnalyserModemMode.buildEntry("G.lite"));
        resultList.add(mAnalyserModemMode.buildEntry("T1.413"));
        resultList.add(mAnalyserModemMode.buildEntry("ADSL2"));
        resultList.add(mAnalyserModemMode.buildEntry("AnnexL"));
        resultList.add(mAnalyserModemMode.buildEntry("ADSL2+"));
        resultList.add(mAnalyserModemMode.buildEntry("AnnexM"));
        resultList.add(mAnalyserModemMode.buildEntry("VDSL2"));
        resultList.add(mAnalyserModemMode.buildEntry("8a"));
        resultList.add(mAnalyserModemMode.buildEntry("8b"));
        resultList.add(mAnalyserModemMode.buildEntry("8c"));
        resultList.add(mAnalyserModemMode.buildEntry("8d"));
        resultList.add(mAnalyserModemMode.buildEntry("12a"));
        resultList.add(mAnalyserModemMode.buildEntry("12b"));
        resultList.add(mAnalyserModemMode.buildEntry("17a"));
        resultList.add(mAnalyserModemMode.buildEntry("30a"));

        // Sixteen rows were just added, so this always sets bRet to true.
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    }

} //end class
