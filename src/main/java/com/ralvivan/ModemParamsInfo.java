/*
 * Turns modem physical-layer output into a fixed sequence of rows in resultList. parse folds the
 * lines into infoMap, then each metric object builds one row from that map in a set order: two
 * line-state rows, then margin, framing, power, error count, bit load and profile. Null input
 * yields default rows in the same order. collectResults hands the lines from the last parse to
 * ResultCollector, so it depends on parse running first.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class ModemParamsInfo extends BaseInfoParser {

	RateUtilizationMetric framingParser = new RateUtilizationMetric();	

	InterleaveRateParser lineStateParser = new InterleaveRateParser();

	LineAttenMetric errorCountParser = new LineAttenMetric();

	MaxSpeedMetric marginParser = new MaxSpeedMetric();

	SnrMarginMetric powerParser = new SnrMarginMetric();

	TxPowerMetric bitLoadParser = new TxPowerMetric();

	QosMetric profileParser = new QosMetric();
	
	
	ResultCollector  resultCollector = new ResultCollector();


	
	public ModemParamsInfo(List<Map<String, Object>> info)
	{
		super(info);	
	}
	
	@Override
	public boolean parse(List<String> oriInfo) {
		
		rawLines = oriInfo;
		
			boolean bRet = false; 
			// parseInfo returns an empty map for null, so this runs safely before the null check
			// below.
			infoMap = parseInfo(oriInfo);
			resultList.clear();
			if (oriInfo== null ) {
				fillDefaults();
				return true;
			}

			for (int i = 0; i < oriInfo.size(); i++) {

				if(oriInfo.get(i) instanceof String)
					DslLog.logInfo("AD猫：物理层数据解析", oriInfo.get(i));
				else
					DslLog.logInfo("AD猫：物理层数据解析", "数据不是一个合法的String");
			}
			
			// fastRow and interleavedRow take no map, so they depend on this parse call coming
			// first.
			lineStateParser.parse(infoMap);
			resultList.add(lineStateParser.fastRow());
			resultList.add(lineStateParser.interleavedRow());
			
            // 速率调制
			resultList.add(marginParser.collect(infoMap));
			
			//帧
			resultList.add(framingParser.collect(infoMap));
			
			//功率
			resultList.add(powerParser.collect(infoMap));
			
		    //性能
			resultList.add(errorCountParser.collect(infoMap));
			
			resultList.add(bitLoadParser.collect(infoMap));

			resultList.add(profileParser.collect(infoMap));
			
			
			// Eight rows are always added by this point, so this path always returns true.
			if(resultList.size() > 0)
			{
				bRet = true;
			}
		
			return bRet;
	}
	
	
	/**
	 * Rows follow the same positions as in parse, so readers that index rows by position see one
	 * layout either way.
	 */
	private void fillDefaults() {

		resultList.clear();
		
		resultList.add(lineStateParser.fastNameRow());
		resultList.add(lineStateParser.interleavedNameRow());
		
		resultList.add(marginParser.defaultRow());
		resultList.add(framingParser.defaultRow());
		resultList.add(powerParser.defaultRow());
		resultList.add(errorCountParser.defaultRow());
		resultList.add(bitLoadParser.defaultRow());
		resultList.add(profileParser.defaultRow());
	}
	
	
	public boolean  collectResults(List<Map<String, Object>> retResltList)
	{

		// rawLines is null until parse has run.
		return resultCollector.collect(rawLines, retResltList);
	}
	
}
