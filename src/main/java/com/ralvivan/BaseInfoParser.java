/*
 * Base for parsers that turn modem text output into maps. Subclasses implement parse and write
 * into resultList, which the constructor takes from the caller so results land in the caller's
 * list. parseInfo folds raw lines into a single key/value map by running each line through
 * parseLine in order, and subclasses keep that map in infoMap.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract  class BaseInfoParser {

	protected BaseInfoParser()
	{
		
	}
	/**
	 * The caller's list becomes resultList itself, so subclasses that clear and fill it change the
	 * caller's list.
	 */
	protected BaseInfoParser(List<Map<String, Object>> info)
	{
		resultList = info;
	}
	
	/**
	 * A null list gives an empty map. A key repeated on a later line replaces the earlier value.
	 */
	protected Map<String,Object> parseInfo(List<String> listTemp)
	{
		Map<String,Object> info = new HashMap<String, Object>();
		if(listTemp == null) return info;
		int iLoc =0;
		int iSize = listTemp.size();
		while (iLoc < iSize) {
			String lineData = listTemp.get(iLoc++);
			parseLine(lineData,info);
		}
		return info;
	}
	
	public abstract boolean parse(List<String> oriInfo);
	
	public List<Map<String,Object>> getResultList()
	{
		return resultList == null ? null : resultList;
	}
	
	
	private void parseLine(String orglineDate, Map<String,Object> info)
	{
		String lineDate = orglineDate;
		if(lineDate == null || info == null)
			return;
		
		//Ethernet     : Demo 															//Demo 前面空格未截掉
		//General Data : 																	//": " 后无空格
		//Mode         : 															//": " 后多个空格
		//Error Seconds:		23
		if(!lineDate.contains("AS0(") && !lineDate.contains("AS1(") && !lineDate.contains("LS0(") && !lineDate.contains("LS1(") && !lineDate.contains("RValue   :")){
			// Lines holding AS0(, AS1(, LS0(, LS1( or "RValue   :" skip this normalization,
			// keeping their spacing and tabs.
			String processingString = lineDate.replaceAll("\\s*:\\s*", ":");				//空格为英文空格且为采取前合并后 统一为 :
			processingString = processingString.replaceAll("\\s{5,}", ":");					//连续 5 个以上空格合并 为 :
			processingString = processingString.replaceAll("\\t", ":");						//移除制表符 为 :
			lineDate = processingString;
		}
		// Tokens pair up as key then value. For example, "Error Seconds:\t\t23" becomes "Error
		// Seconds:23" and stores "23", while "Mode         : " becomes "Mode:", whose trailing
		// empty token split drops, so Mode maps to null.
		String[] mes = lineDate.split(":|=");
		for (int i = 0; i <= mes.length-1; i+=2) {
			//TODO 只考虑了数值很正常情况
			String valueString = null;
			if(i+1 >= mes.length){
				valueString = null;
			}else {
				valueString = mes[i+1].trim();
			}

			info.put(mes[i].trim(),valueString);
		}
	}
	
	
	/**处理后的用于返回上层数据结构 */
	protected List<Map<String,Object>> resultList;	
	
	/**处理前的MODEM返回数 */
	protected List<String> rawLines;
	
	
	/**处理后经过解析的Modem数据 */
	protected Map<String,Object> infoMap;
	
}
