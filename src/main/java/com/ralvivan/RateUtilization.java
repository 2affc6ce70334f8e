/*
 * Shows rate utilization as a percentage for each direction: the current rate divided by the
 * maximum rate, times 100, to two decimals. Both directions follow the same steps and fall back to
 * "0" on failure.
 */
package com.ralvivan;

class RateUtilization extends PhyInfoParser {

	public RateUtilization() {
		phyName = "NameVl_Bi";
		upSourceKey = "phy_up";
		downSourceKey = "phy_down";
		unitSuffix = "%";
	}

	@Override
	public Object upValue() {
		String retString;
		String CurrentSpeedOrg = "0 kbps";
		try {
			String INTRorFAST = (String) getInfoValue("Channel");
			Float fCurrentSpeed, fMaxSpeed;

			CurrentSpeedOrg = (String) getInfoValue("Upstream rate");
			DslLog.logVerbose("TAG", "CurrentSpeedOrg = " + CurrentSpeedOrg);
			String MaxSpeedOrg=(String)getInfoValue("Upstream Max rate");

			// Only "Kbps" in this capitalisation is removed before parsing. For example, "800
			// Kbps" over "1000 Kbps" gives 0.8, which becomes 80.00.
			String CurrentSpeed = CurrentSpeedOrg.replace("Kbps","");
			CurrentSpeed = CurrentSpeed.trim();
			fCurrentSpeed = new Float(CurrentSpeed);
			DslLog.logVerbose("TAG", "CurrentSpeedOrg = " + fCurrentSpeed);
			String MaxSpeed= MaxSpeedOrg .replace("Kbps","");
			CurrentSpeed =MaxSpeed.trim();


			fMaxSpeed = new Float(MaxSpeed);
			Float Bi = fCurrentSpeed / fMaxSpeed;
			DslLog.logVerbose("TAG", "Bi = " + Bi);
			Bi=Bi*100;
			retString = String.format("%.2f", Bi);
			// A zero maximum yields NaN or Infinity, whose text contains "N" or "n", so such
			// results become "0".
			if ((retString).contains("N") || retString.contains("n")) {
				DslLog.logError("Bi","CurrentSpeedOrg:" + CurrentSpeedOrg+"  MaxSpeedOrg:"+MaxSpeedOrg
						+"  Bi:"+retString);
				retString = "0";
			}

		} catch (Exception e) {
			// A value that cannot be parsed, or is not a String, ends here and reads as "0".
			retString = "0";
		}
		return retString;
	}

	@Override
	public Object downValue() {

		String retString;
		String CurrentSpeedOrg = "0 kbps";
		try {
			String INTRorFAST = (String) getInfoValue("Channel");
			Float fCurrentSpeed, fMaxSpeed;

			// Same steps as upValue, using the downstream keys. For example, 4000 over 8000 Kbps
			// gives 50.00.
			CurrentSpeedOrg = (String) getInfoValue("Downstream rate");
			String MaxSpeedOrg=(String)getInfoValue("Downstream Max rate");

			String CurrentSpeed = CurrentSpeedOrg.replace("Kbps","");
			CurrentSpeed = CurrentSpeed.trim();
			fCurrentSpeed = new Float(CurrentSpeed);
			String MaxSpeed= MaxSpeedOrg .replace("Kbps","");
			MaxSpeed =MaxSpeed.trim();
			DslLog.logWarn("ssssssssss  MaxSpeed=",MaxSpeed);

			fMaxSpeed = new Float(MaxSpeed);
			DslLog.logVerbose("TAG", "fCurrentSpeed = " + fCurrentSpeed);
			Float Bi = fCurrentSpeed / fMaxSpeed;
			Bi=Bi*100;
			retString = String.format("%.2f", Bi);
			DslLog.logVerbose("TAG", "Bi = " + Bi);
			if ((retString).contains("N") || retString.contains("n")) {
				DslLog.logError("Bi","CurrentSpeedOrg:" + CurrentSpeedOrg+"  MaxSpeedOrg:"+MaxSpeedOrg
						+"  Bi:"+retString);
				retString = "0";
			}

		} catch (Exception e) {
			retString = "0";
		}
		return retString;
	}

}
