/*
 * Base for one result row with a name, an up value and a down value: buildResult stores the parsed
 * map, calls the prepare hook, then reads upValue and downValue and appends the unit. Subclasses
 * set the source keys and the unit in their constructors or override the value methods.
 * defaultResult gives the row used when there is no data.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class DslParam {
	String nameKey="phy_name";
	String upKey="phy_up";
	String downKey="phy_down";
	
	String nameValue;
	String upSource;
	String downSource;
	String unitSuffix;
	
	Map<String,Object> infoMap;
	
	
	public HashMap<String, Object> buildResult(Map<String,Object> infoCollectedMap){
		infoMap = infoCollectedMap;
		prepare();
		
		HashMap<String,Object> tempMap = new HashMap<String,Object>();
		tempMap.put(nameKey, nameValue);
		tempMap.put(upKey, appendUnit(upValue()));
		tempMap.put(downKey, appendUnit(downValue()));
		
		return tempMap;
	}
	
	/**
	 * Null becomes "0" plus the unit. Otherwise every '-' is removed and the unit is added only if
	 * nothing but digits and dots remains, so "-3.5" with "dB" gives "3.5dB" while "1000 Kbps"
	 * comes back unchanged.
	 */
	private  Object appendUnit(Object value){
		if(null == value){
			return "0"+unitSuffix;
		}else{
			String stripped=((String)value).replaceAll("-","");
			String remainder = stripped.replaceAll("[0-9\\.]*", "").trim();
			if(remainder.isEmpty()){
				return stripped + unitSuffix;
			}
		}
		return value;
	}
	
	//override this method do perpare if needed by upValue() + downValue().
	public void prepare(){
		//do nothing here
	}
	
	public String defaultValue = "0";
	public HashMap<String, Object> defaultResult(){
		HashMap<String,Object> tempMap = new HashMap<>();
		tempMap.put(nameKey, nameValue);
		tempMap.put(upKey, defaultValue);
		tempMap.put(downKey, defaultValue);
		
		return tempMap;
	}
	
	public Object upValue(){
		return lookup(upSource);
	}
	
	public Object downValue(){
		return lookup(downSource);
	}
	
	/**
	 * A missing key and a missing map both read as "0", so the parse helpers get 0 rather than
	 * null.
	 */
	public Object lookup(String keyString) {
		if (infoMap != null) {
			if (infoMap.containsKey(keyString)) {
				return infoMap.get(keyString);
			} else
				return "0";
		} else
			return "0";
	}

	protected Float readSnrDown() {
		String string = (String) lookup("SNR (dB) Down");

		return parseFloat(string);
	}

	protected Float readAttnDown() {
		String lineAttenDown = (String) lookup("Attn(dB) Down");

		Float retFloat = parseFloat(lineAttenDown);

		return retFloat;
	}
	
	protected String stripUnit(String text){
		if(null == text){
			return null;
		}
		
		text = text.trim();
		// Only lowercase "kbps" is removed.
		text = text.replace("kbps", "");
		return text;
	}
	
	protected Float parseFloat(String text){
		text = stripUnit(text);
		if(null == text){
			return null;
		}
		
		return new Float(text);
	}
	
	protected boolean isShowtime() {
		String sStatus = (String) lookup("Oper_Status");
		if (sStatus.contains("Showtime")) {
			return true;
		} else
			return false;
	}
}
