/*
 * Computes rate utilisation as current line rate divided by line capability, times 100, formatted
 * with two decimals. collect then appends "%" to a purely numeric result. Any parse failure yields
 * "0".
 */
package com.ralvivan;

class RateUtilizationMetric extends DslMetricBase {

	public RateUtilizationMetric() {
		nameValueKey = "NameVl_Bi";
		upSourceKey = "phy_up";
		downSourceKey= "phy_down";
		unitSuffix = "%";
	}
	
	/**
	 * For example, a Tx rate of "800 kbps" over a capability of "1000" gives "80.00", which
	 * collect turns into "80.00%".
	 */
	@Override
	public Object getUpValue() {
		String retString;
		// Bi = Tx Line Rate(kbps) / Tx Line Capability * 100
		try {
			String CurrentSpeed = (String) getValue("Tx Line Rate(kbps)");
			String MaxSpeed = (String) getValue("Tx Line Capability");
			String tempCurrentSpeed;
			// "kbps" is removed and the text trimmed before parsing. Non-numeric text throws and
			// is caught below.
			CurrentSpeed = CurrentSpeed.replace("kbps", "");
			tempCurrentSpeed = CurrentSpeed.trim();
			Float fCurrentSpeed = Float.valueOf(tempCurrentSpeed);
			
			
			MaxSpeed = MaxSpeed.replace("kbps", "");
			String tempMaxSpeed = MaxSpeed.trim();
			Float fMaxSpeed = Float.valueOf(tempMaxSpeed);
	
			Float Bi =  fCurrentSpeed / fMaxSpeed;
			Bi = Bi * 100;
			retString = String.format("%.2f",Bi);
		} catch (Exception e) {
			e.printStackTrace();
			retString = "0";
		}
		return retString;
	}

	@Override
	public Object getDownValue() {
		String retString = "";
		try {
		String CurrentSpeedOrg = (String) getValue("Rx Line Rate(kbps)");
		String MaxSpeedOrg = (String) getValue("Rx Line Capability");
		String tempCurrentSpeed;
			tempCurrentSpeed = CurrentSpeedOrg.replace("kbps", "");
			String CurrentSpeed = tempCurrentSpeed.trim();
			Float fCurrentSpeed = Float.valueOf(CurrentSpeed);
			
			
			String tempMaxSpeed = MaxSpeedOrg.replace("kbps", "");
			String MaxSpeed = tempMaxSpeed.trim();
			DslLog.logWarn("ssssssssss  MaxSpeed=", MaxSpeed);
			Float fMaxSpeed = Float.valueOf(MaxSpeed);
			Float Bi =  fCurrentSpeed / fMaxSpeed;
			Bi = Bi * 100;
			retString = String.format("%.2f",Bi);
			
			// Float division by zero yields NaN or Infinity rather than throwing. Their formatted
			// text contains N or n, so they become "0".
			if(retString.contains("N") || retString.contains("n")){
				DslLog.logError("Bi", "CurrentSpeedOrg:"+CurrentSpeedOrg + "  MaxSpeedOrg:"+MaxSpeedOrg +"  Bi:"+retString);
				retString = "0";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			retString = "0";
		}
				
		return retString;
	}
}
