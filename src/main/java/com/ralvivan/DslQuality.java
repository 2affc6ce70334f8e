/*
 * Rates line quality from downstream SNR margin and attenuation while the line is in Showtime, and
 * puts the rating in the up field; the down field is always "-".
 */
package com.ralvivan;

import java.util.HashMap;

class DslQuality extends DslParam{

	public DslQuality() {
		nameValue= "NameVl_YWZL";
		upSource = "phy_up";
		downSource ="phy_down";
		unitSuffix = "";
	}
	
	
	@Override
	public Object upValue(){
		
		
			

			String retString = "";
			Float snrMargin = readSnrDown();
			if (snrMargin == null) {
				return "-";
			}
			if (isShowtime()) {
				// A margin below 6 is rated bad whatever the attenuation; otherwise attenuation
				// decides, so 40 is under 48.5 but not under 35.5 and rates Good.
				if (snrMargin < 6) {
					retString = "keyUpStream_Qos_Bad";
				} else {
					Float lineAtten = readAttnDown();
					if(lineAtten == null){
						return "-";
					}
					float atten = (float)lineAtten;
					if (atten < 35.5) {
						retString = "keyUpStream_Qos_Perfect";
					} else if (atten < 48.5) {
						retString = "keyUpStream_Qos_Good";
					} else if (atten < 62.5) {
						retString = "keyUpStream_Qos_Normal";
					} else {
						retString = "keyUpStream_Qos_Bad";
					}
				}
			} else
				retString = "-";

		// With an empty unit, appendUnit turns a "-" into an empty string, while the rating keys
		// pass through unchanged.
		return retString;
	}

	@Override
	public Object downValue(){
			
		return "-";
	}
	
	public String upDefault = "-";
	@Override
	public HashMap<String, Object> defaultResult(){
		HashMap<String,Object> tempMap = new HashMap<>();
		tempMap.put(nameKey, nameValue);
		tempMap.put(upKey, upDefault);
		tempMap.put(downKey, "-");
		
		return tempMap;
	}
}
