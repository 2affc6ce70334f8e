/*
 * Turns per-tone QLN lines into one map per tone, with the tone index as name, its frequency and
 * its value cut to one decimal. parse reads keys 0, 1, 2 ... from the map parseInput built, up to
 * the first missing index, and removes each key as it goes. The shared result list is cleared and
 * refilled on each parse.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QlnLogic extends BaseLogic {
	
	public QlnLogic(List<Map<String, Object>> destResult){
		 super(destResult);
	        // Makes sure parse has a list to clear when the caller passes none.
	        if(resultList == null)
	            resultList = new ArrayList<Map<String,Object>>()    ;
	}
	    @Override
	    public boolean parse(String orderType, List<String> oriInfo) {
	        boolean bRet = false;
	        parsedInfo = parseInput(orderType, oriInfo);
	        resultList.clear();

	        Map<String, Object> tempMap = new HashMap<String, Object>()    ;
	    	String CurrentChannelKey;
	        int fCurrentChannelIndex= 0;
	        CurrentChannelKey = String.valueOf(fCurrentChannelIndex);
	        
	        	// Stops at the first missing index; if key 0 is absent, the list stays empty and
	        	// parse returns false.
	        	while(!getValue(CurrentChannelKey).equals("")){
	        		tempMap = new HashMap<String, Object>();
	        		
	        		CurrentChannelKey = String.valueOf(fCurrentChannelIndex);
	        		tempMap.put("name", CurrentChannelKey);
	        		
	        		//子载波频宽为4.3125khz
            	  float channelFrequency = fCurrentChannelIndex*4.3125F ;
                  // Tone 8 gives 8 × 4.3125 = 34.5, written as 34.5; Locale.ENGLISH keeps "." as
                  // the decimal point.
                  tempMap.put("Frequnce", String.format(Locale.ENGLISH,"%.1f",channelFrequency));
                  //每个Value 形式如12.511形式故在此做处理
                  String valuetempString = (String) getValue(CurrentChannelKey);
                  String valueString;
                  // Values under 4 characters, or with no point such as -150, are kept as they
                  // are. Others are cut to one digit after the point, so -123.45 becomes -123.4.
                  if(valuetempString.length() < 4 || valuetempString.indexOf(".") < 0){
                	  valueString = valuetempString;
                  }else{
                	  valueString = String.valueOf(valuetempString).substring( 0,String.valueOf(valuetempString).indexOf(".")+2);
                  }
                  tempMap.put("Value", valueString);
           
                  // Removing consumed tones leaves only unmatched keys in parsedInfo.
                  parsedInfo.remove(CurrentChannelKey);
                  fCurrentChannelIndex ++;              
                  CurrentChannelKey = String.valueOf(fCurrentChannelIndex);
                  resultList.add(tempMap);
	        	}
	  
	        if(resultList.size() > 0)
	            bRet = true;
	        return bRet;
	        
	    }

	    /**
	     * Returns "" for a missing key and "NULL" before any parse has set parsedInfo.
	     */
	    public Object getValue(String keyString){
	        if(parsedInfo != null){
	            if(parsedInfo.containsKey(keyString))
	                return parsedInfo.get(keyString) ;
	            return "";
	        }
	        return "NULL";
	    }

	   
}
