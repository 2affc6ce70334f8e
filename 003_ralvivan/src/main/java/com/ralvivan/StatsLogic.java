/*
 * Builds the line statistics report from the stats command output. parse treats a map without
 * Conn_Standard as having no link data; parseSectionLine makes that key from a "Mode:" line. With
 * no link data, parse fills the list with zero maps; otherwise each part reads the shared parsed
 * map. Both paths add ten maps in the same order and return true.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class StatsLogic extends BaseLogic{

    /**
     * Parts are created once with the object and reused on every parse.
     */
    BitRateUsage lineStatsPart = new BitRateUsage();
    RateInfoBase connStatsPart = new RateInfoBase();
    LineAttenuation errStatsPart = new LineAttenuation();//衰减
    MaxSpeed pathStatsPart = new MaxSpeed();//最大速度
    SnrMargin vendorStatsPart = new SnrMargin();//噪声容限
    TxPower crcStatsPart = new TxPower();//发射功率
    QosInfo trafficStatsPart = new QosInfo();//服务质量
    LinkMode fecStatsPart = new LinkMode();//链路模式
    Vdsl2ProfileInfo hecStatsPart = new Vdsl2ProfileInfo();//VDSL2链路模式

    public StatsLogic(List<Map<String, Object>> info){
        super(info);
    }


    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawInput = oriInfo;
        boolean bRet = false;
        parsedInfo = parseInput(orderType, oriInfo);
        resultList.clear();

        // For null input parseInput gives an empty map, which also takes this branch.
        if(!parsedInfo.containsKey("Conn_Standard")){
            collectDefault();
            return true;
        }

        //调用各部分的类的方法，来解析数据
        connStatsPart.parse(parsedInfo);
        resultList.add(connStatsPart.getFastRateMap());
        resultList.add(connStatsPart.getInterleavedRateMap());
        resultList.add(pathStatsPart.parse(parsedInfo));
        resultList.add(lineStatsPart.parse(parsedInfo));
        resultList.add(vendorStatsPart.parse(parsedInfo));
        errStatsPart.loadLineInfo(parsedInfo);
        resultList.add(errStatsPart.buildAttnMap());
        resultList.add(crcStatsPart.parse(parsedInfo));
        resultList.add(fecStatsPart.parse(parsedInfo));
        resultList.add(hecStatsPart.parse(parsedInfo));
        resultList.add(trafficStatsPart.parse(parsedInfo));

        if(resultList.size() > 0)
            bRet = true;
        return bRet;
    }

    //存储默认值
    private void collectDefault(){
        resultList.clear();
        resultList.add(connStatsPart.getFastZeroMap());
        resultList.add(connStatsPart.getInterleavedZeroMap());
        resultList.add(pathStatsPart.buildZeroMap());
        resultList.add(lineStatsPart.buildZeroMap());
        resultList.add(vendorStatsPart.buildZeroMap());
        resultList.add(errStatsPart.buildZeroMap());
        resultList.add(crcStatsPart.buildZeroMap());
        resultList.add(fecStatsPart.buildZeroMap());
        resultList.add(hecStatsPart.buildZeroMap());
        resultList.add(trafficStatsPart.buildZeroMap());
    }



}
