/*
 * Splits the per-band lines of the pbParams output into one map per band. parse reads the band
 * names, attenuation, SNR margin and transmit power values that parseSectionLine stored, and
 * splits each on whitespace. It hands the i-th field of each list to BandInfo. Without a band
 * status line it adds empty bands instead.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class PbParamsLogic extends BaseLogic{

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawInput = oriInfo;
        boolean bRet = false;
        parsedInfo = parseInput(orderType, oriInfo);
        resultList.clear();

        BandInfo mAnalyserPbParam = new BandInfo(parsedInfo);
        // With no band status line, parse adds eight empty maps, U0 to U4 then D1 to D3, and still
        // returns true.
        if(!parsedInfo.containsKey("VDSL Band Status")){
            for(int i = 0 ; i < 5 ; i++)
                resultList.add(mAnalyserPbParam.buildEmptyBandMap("U"+i));

            for(int j = 1; j < 4 ; j++)
                resultList.add(mAnalyserPbParam.buildEmptyBandMap("D"+j));
            return true;
        }
        String bandNameString;
        String tempString;
        String bandSNRString;
        String bandPowerString;
        String bandAttString;
        
        int BandNum=0;
        bandNameString = (String)mAnalyserPbParam.getValue("VDSL Band Status");
        bandAttString = (String)mAnalyserPbParam.getValue("Line Attenuation(dB)");
        bandSNRString = (String)mAnalyserPbParam.getValue("SNR Margin(dB)");
        bandPowerString = (String)mAnalyserPbParam.getValue("TX Power(dBm)");
        String[] bandNameMes;
        String[] bandSNRMes;
        String[] bandPowerMes;
        String[] bandAttMes;
        // Values were trimmed when stored, so splitting on whitespace gives no empty first field.
        tempString = bandNameString.replaceAll("\\s+", ":");
        bandNameString = tempString;
        bandNameMes = bandNameString.split(":");
        tempString = bandSNRString.replaceAll("\\s+", ":");
        bandSNRString = tempString;
        bandSNRMes = bandSNRString.split(":");
        tempString = bandAttString.replaceAll("\\s+", ":");
        bandAttString = tempString;
        bandAttMes = bandAttString.split(":");
        tempString = bandPowerString.replaceAll("\\s+", ":");
        bandPowerString = tempString;
        // Hyphens are stripped from the power list only, so -1.5 becomes 1.5 and a lone "-"
        // becomes an empty field.
        tempString = bandPowerString.replaceAll("-", "");
        bandPowerMes = tempString.split(":");
        
        // The band count comes from the names; the other three lists need at least that many
        // fields.
        BandNum = bandNameMes.length;
        for(int i = 0; i < BandNum;i++){
            resultList.add(mAnalyserPbParam.buildBandMap(bandNameMes[i], bandAttMes[i], bandSNRMes[i], bandPowerMes[i]));
            
        }
        if(resultList.size() > 0)
            bRet = true;
        return bRet;
    }

    public PbParamsLogic(List<Map<String,Object>> info){
        super(info);
    }
}
