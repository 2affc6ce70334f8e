/*
 * Parses one physical-layer item from a caller-supplied map into a map of phy_name, phy_up and
 * phy_down, reading the up and down entries by keys a subclass assigns and appending unitSuffix to
 * purely numeric values. parse stores the map, runs the prepare hook, then fetches and formats
 * each direction in turn. The protected helpers read fixed keys such as SNR, attenuation and
 * operating status from that same stored map, so they give map values only after parse has set it.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 物理层信息解析器，根据子类设置的键，在传入的Map中寻找上下行信息
 */


abstract class PhyInfoParser {

    String KEY_PHY_NAME = "phy_name";
    String KEY_PHY_UP = "phy_up";
    String KEY_PHY_DOWN = "phy_down";

    String phyName;

    String fieldName;
    String sourceKey;

    /*用来标识上下行*/
    String upSourceKey;
    String downSourceKey;
    /*用于标识单位，如速率bps，功率dbm*/
    String unitSuffix;

    Map<String, Object> infoMap;

    public PhyInfoParser() {
        super();
    }

    public HashMap<String, Object> parse(Map<String, Object> infoCollectedMap) {
        this.infoMap = infoCollectedMap;
        // prepare runs after infoMap is set, so an override can read or alter the map before
        // upValue and downValue look it up.
        prepare();

        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(KEY_PHY_NAME, this.phyName);

        Object tempObject = upValue();
        tempObject = formatValue(tempObject);
        tempMap.put(KEY_PHY_UP, tempObject);

        tempObject = downValue();
        tempObject = formatValue(tempObject);

        tempMap.put(KEY_PHY_DOWN, tempObject);

        return tempMap;
    }

    /**
     * 格式化取到的值：为null时返回"0"加单位，去掉'-'后只剩数字和小数点时加上单位
     */
    private Object formatValue(Object str) {
        if (str == null) {
            // Reached only when the map holds the key with a null value, since getInfoValue
            // returns "0" for a missing key or map.
            return "0" + this.unitSuffix;
        }
        // Dashes are stripped before the check, e.g. "-12.5" with unitSuffix "dbm" returns
        // "12.5dbm"; a value with other characters, such as "N/A", comes back unchanged, dashes
        // included.
        String text = ((String) str).replaceAll("-", "");
        String nonNumeric = text.replaceAll("[0-9\\.]*", "").trim();
        if (nonNumeric.isEmpty()) {
            return text + this.unitSuffix;
        } else {
            return str;
        }
    }

    ;

    /**
     * 此过程可以重载，实现一些对Map信息的提前加工
     */
    public void prepare() {
    }

    public String defaultValue = "0";

    public HashMap<String, Object> defaultInfo() {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(KEY_PHY_NAME, this.phyName);
        tempMap.put(KEY_PHY_UP, defaultValue);
        tempMap.put(KEY_PHY_DOWN, defaultValue);
        return tempMap;
    }

    public Object upValue() {
        return getInfoValue(upSourceKey);
    }

    ;

    public Object downValue() {
        return getInfoValue(downSourceKey);
    }

    ;

    /**
     * 用来获取参数的公共方法，键不存在或Map为空时返回"0"
     *
     * @param keyString
     */
    public Object getInfoValue(String keyString) {
        if (infoMap != null) {
            if (infoMap.containsKey(keyString)) {
                return infoMap.get(keyString);
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }

    ;


    protected Float   getSnrDown(){
        String string = (String)getInfoValue("SNR (dB) Down");
  	   	   
  	   	    return this.parseFloatValue(string);
  	}
  	
  	protected Float   getAttenDown(){
  		
  		 String lineAttenDown= (String)getInfoValue("Attn(dB) Down");
  	   	   
  	   	    
  	   	    return this.parseFloatValue(lineAttenDown);
  	}
  	
  	protected String trimKbps(String str){
		if(str==null){
			return null;
		}
  		str=str.trim();
  		str=str.replace("kbps", "");
  		return str;
  	}
  	
  	protected Float parseFloatValue(String str){
  		
  		 // The trimmed string with "kbps" removed goes to the Float constructor, e.g. " 2048kbps"
  		 // gives 2048.0; other non-numeric text makes it throw NumberFormatException.
  		 str=this.trimKbps(str);
	   	   if(str==null){return null;}
	   	   
	   	    return new Float(str);
	}
  	
  	
  	protected boolean isShowtime(){
        String sStatus=(String)getInfoValue("Oper_Status");
        if(sStatus.contains("Showtime")){return true;}
        return false;
    }
    
}
