/*
 * Parses modem status lines into one statistics map, renames each key found under a label in
 * StatNames.StatLabels to the key at the same index in StatKeys, and stores that map as the single
 * entry of resultList. The accessors look values up by StatId ordinal used as an index into
 * StatKeys, so the two arrays must stay parallel and StatId must follow StatKeys order. Before
 * parse has run, infoMap is null and lookups return "NULL".
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ralvivan.DslConstants.DslNames.StatNames;

public class ModemConditionInfo extends BaseInfoParser {

	
	public ModemConditionInfo(List<Map<String, Object>> info)
	{
		super(info);
		// With no caller list, a new one is made, and results are reachable only through
		// getResultList.
		if(resultList == null){
			resultList = new ArrayList<Map<String,Object>>();
		}
	}
		
	@Override
	public boolean parse(List<String> oriInfo) {
		boolean bRet = false;
		
		rawLines = oriInfo;
		
		infoMap = parseInfo(oriInfo);
		
		resultList.clear();
		
		String[] rawKeysArray = StatNames.StatLabels; 
		
		String[] refinedKeysArray = StatNames.StatKeys;  
		
		// 将原始键名替换为对应的规范键名
		for(int i = 0; i<rawKeysArray.length; i++)
		{
			String rawKeyString = rawKeysArray[i];
			
			// Labels absent from the map are skipped. A moved value overwrites any entry already
			// under the refined key.
			if(infoMap.containsKey(rawKeyString))
			{				
				Object v = infoMap.get(rawKeyString);		
				infoMap.remove(rawKeyString);
				
				infoMap.put(refinedKeysArray[i], v);
			}			
		}
		
		resultList.add(infoMap);
		bRet = true;
		return bRet;
	}
	
	/**
	 * 通过id访问对应的键值
	 * @param id  StatIds 枚举类
	 * @return 放回对应的键值，索引越界时返回 null
	 */
	public Object  getValueById(StatNames.StatId id)
	{
		// An ordinal past the end of StatKeys gets a warning and null.
		if(id.ordinal() < 0 || id.ordinal() >= StatNames.StatKeys.length)
		{
			DslLog.logWarn("LogicModemCondition    getValue", "索引越界 当前为"+id.ordinal());
			return null;
		}
		String mapKey = StatNames.StatKeys[id.ordinal()];
		Object object = getValue(mapKey);
		// A key stored with no value, such as "Mode:", reaches here as null and is returned as "".
		if(object == null)
			object = "";
		return object;
	}
	
	/** 是否是Showtime */
	public boolean isShowtime(){
		boolean retBoolean = false;
		String strState = (String) getOperStatus();
		if (strState == null) {
			retBoolean = false;
		}
		// Before parse the status is "NULL", which does not contain "Showtime", so the result is
		// false.
		if (strState.contains("Showtime")) {
			retBoolean = true;
		}
		return retBoolean;
	}
	
	/** 是否是RE状态　 */
	public boolean isConnStandardValid(){
		boolean retBoolean = false;
		String strState = (String) getConnStandard();
		if (strState == null) {
			retBoolean = false;
		}
		// Any text containing "2" or "RE" counts; for example, "G.992.5" passes on its "2".
		if (strState.contains("2") || strState.contains("RE")) {
			retBoolean = true;
		} 
		return retBoolean;
	}
	
	/**获取操作状态　 */
	public Object getOperStatus(){
		return getValueById(StatNames.StatId.idOperStatus);
	}
	
	/**　获取连接标准 */
	public Object getConnStandard(){
		return getValueById(StatNames.StatId.idConnStandard);
	}
	
	/**　获取标准 */
	public Object getStandard(){
		return getValueById(StatNames.StatId.idStandard);
	}
	

	/**
	 * Returns the stored value, "" when the key is absent, and "NULL" when infoMap is still null.
	 */
	public Object getValue(String keyString) {
		if (infoMap != null) {
			if(infoMap.containsKey(keyString))
				return infoMap.get(keyString);
			else
				return "";
		}
		return "NULL";
	}

}
