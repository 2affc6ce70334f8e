/*
 * Builds per-band rows of attenuation, SNR margin and TX power from the parsed band-status output.
 * When no VDSL Band Status entry was found it adds placeholder rows labelled U0 to U4 and D1 to D3
 * instead. Otherwise the band-name string sets the number of rows, and each band takes the value
 * at the same position in the other three strings. The LineBandInfo wrapper around parsedInfo does
 * the lookups and builds each row. The result list comes from the constructor and is never created
 * here, so it must not be null.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class PbParamsParser extends DslResultParser
{
    @Override
    public boolean parse(String orderType, List<String> oriInfo)
    {
        rawLines = oriInfo;

        boolean bRet = false;

        parsedInfo = parseLines(orderType, oriInfo);

        resultList.clear();

        LineBandInfo mAnalyserPbParam = new LineBandInfo(parsedInfo);

        // Without the band-status key there is no per-band data: eight placeholder rows are added
        // and parse returns true.
        if (!parsedInfo.containsKey("VDSL Band Status")) //adsl profile 时发现第一个key不是频段名，则为ADSL
        {
            for(int i = 0; i < 5; ++i)
            {
                resultList.add(mAnalyserPbParam.buildEmptyRecord("U"+i));
            }

            for(int j = 1; j < 4; ++j)
            {
                resultList.add(mAnalyserPbParam.buildEmptyRecord("D"+j));
            }

            return true;
        }

        int BandNum = 0 ; //频段个数
        String bandNameString = "";
        String bandSNRString = "";
        String bandPowerString = "";
        String bandAttString = "";

        bandNameString = (String) mAnalyserPbParam.lookupValue("VDSL Band Status");
        bandAttString = (String) mAnalyserPbParam.lookupValue("Line Attenuation(dB)");
        bandSNRString = (String) mAnalyserPbParam.lookupValue("SNR Margin(dB)");
        bandPowerString = (String) mAnalyserPbParam.lookupValue("TX Power(dBm)");


        // Blanks become colons before splitting, so "U0 U1 D1" gives three names and three rows;
        // each value string needs at least as many entries as there are names.
        String tempString = bandNameString.replaceAll("\\s+", ":");
        bandNameString = tempString;
        String[] bandNameMes = bandNameString.split(":");
        tempString = bandSNRString.replaceAll("\\s+", ":");
        bandSNRString = tempString;
        String[] bandSNRMes = bandSNRString.split(":");
        tempString = bandAttString.replaceAll("\\s+", ":");
        bandAttString = tempString;
        String[] bandAttMes = bandAttString.split(":");
        tempString = bandPowerString.replaceAll("\\s+", ":");
        bandPowerString = tempString;
        String[] bandPowerMes = bandPowerString.split(":");

        BandNum = bandNameMes.length;

        for(int i = 0 ;  i < BandNum; ++i)
        {
            resultList.add(mAnalyserPbParam.buildBandRecord(
                    bandNameMes[i],
                    bandAttMes[i],
                    bandSNRMes[i],
                    bandPowerMes[i]
                    ));
        }

        // At least one row is always added above, since splitting even an empty string yields one
        // element.
        if (resultList.size() > 0)
        {
            bRet = true;
        }

        return bRet;
    }

    public PbParamsParser(List<Map<String, Object>> info)
    {
        super(info);
    }
}
