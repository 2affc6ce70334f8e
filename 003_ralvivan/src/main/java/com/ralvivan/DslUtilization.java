/*
 * Computes line utilization in percent as current rate over max rate, separately for upstream and
 * downstream, in place of the plain key lookup of DslParam. A parse failure, or a zero or missing
 * max rate, yields "0".
 */
package com.ralvivan;

class DslUtilization extends DslParam{
	public DslUtilization() {
		nameValue = "NameVl_Bi";
		upSource="phy_up";
		downSource="phy_down";
		
		unitSuffix = "%";
	}
	
	
	/**
	 * For example, "1000 Kbps" over "8000 Kbps" gives 12.5, formatted as "12.50", which
	 * buildResult then turns into "12.50%".
	 */
	@Override
	public Object upValue(){
		String retString ;
		String CurrentSpeedOrg = "0 kbps";
		
		try {
			
			String INTRorFAST=(String) lookup("Channel");

			CurrentSpeedOrg = (String) lookup("Upstream rate");
			XdslLog.logVerbose("TAG","CurrentSpeedOrg = " + CurrentSpeedOrg);

			String MaxSpeedOrg = (String) lookup("Upstream Max rate");

			// Only the exact text "Kbps" is removed before parsing.
			String CurrentSpeed = CurrentSpeedOrg.replace("Kbps","");
			// 忽略无意义空格
			CurrentSpeed = CurrentSpeed.trim();
			//Float #i# 形式
			Float fCurrentSpeed = new Float(CurrentSpeed);
			XdslLog.logVerbose("TAG","CurrentSpeedOrg = " + fCurrentSpeed);

			String MaxSpeed = MaxSpeedOrg.replace("Kbps","");
			CurrentSpeed = MaxSpeed.trim();
			Float fMaxSpeed = new Float(MaxSpeed);
			
			Float Bi = fCurrentSpeed / fMaxSpeed;
			XdslLog.logVerbose("TAG","Bi = " + Bi);
			// 单位转换
			Bi = 100 * Bi;
			retString = String.format("%.2f", Bi);
			// A zero max rate gives NaN or Infinity, and both contain an n or N, so either is
			// replaced by "0".
			if (retString.contains("N")||retString.contains("n")) {
				XdslLog.logError("Bi", "CurrentSpeedOrg:" + CurrentSpeedOrg + "  MaxSpeedOrg:" + MaxSpeedOrg
						+ "  Bi:" + retString);
				retString = "0";
			}

		} catch (Exception e) {
			// A non-numeric rate, such as one with a unit other than "Kbps", makes the Float
			// constructor throw and ends up here.
			retString = "0";
		}
		return retString;
	}
	
	/**
	 * Same calculation as upValue, using the downstream rate keys.
	 */
	@Override
	public Object downValue(){
		String retString ;
		String CurrentSpeedOrg = "0 kbps";
		
		try {
			String INTRorFAST=(String) lookup("Channel");

			CurrentSpeedOrg = (String) lookup("Downstream rate");

			String MaxSpeedOrg = (String) lookup("Downstream Max rate");

			String CurrentSpeed = CurrentSpeedOrg.replace("Kbps","");
			// 忽略无意义空格
			CurrentSpeed = CurrentSpeed.trim();
			//Float #i# 形式
			Float fCurrentSpeed = new Float(CurrentSpeed);
			
			
			String MaxSpeed = MaxSpeedOrg.replace("Kbps","");
			MaxSpeed = MaxSpeed.trim();
			XdslLog.logWarn("ssssssssss  MaxSpeed=",MaxSpeed);
			
			Float fMaxSpeed = new Float(MaxSpeed);
			XdslLog.logVerbose("TAG","fCurrentSpeed = " + fCurrentSpeed);
			Float Bi = fCurrentSpeed / fMaxSpeed;
			// 单位转换
			Bi = 100 * Bi;
			retString = String.format("%.2f", Bi);
			XdslLog.logVerbose("TAG","Bi = " + Bi);
			if (retString.contains("N")||retString.contains("n")) {
				XdslLog.logError("Bi", "CurrentSpeedOrg:" + CurrentSpeedOrg + "  MaxSpeedOrg:" + MaxSpeedOrg
						+ "  Bi:" + retString);
				retString = "0";
			}

		} catch (Exception e) {
			retString = "0";
		}
		return retString;
	}

}
