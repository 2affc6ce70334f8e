/*
 * Grades line quality in the up column only, from the downstream SNR and attenuation. The down
 * column and the default row's up value are always "-".
 */
package com.ralvivan;

import java.util.HashMap;

class QosRating extends PhyInfoParser {

	public QosRating() {
		phyName = "NameVl_YWZL";
		upSourceKey = "phy_up";
		downSourceKey = "phy_down";
		unitSuffix = "";
	}

	@Override
	public Object upValue() {
		String retString = "";
		Float localSnrMargin = getSnrDown();
		if (localSnrMargin == null) {
			return "-";
		}
		// Outside showtime the grade is "-". In showtime, SNR below 6 is bad; otherwise
		// attenuation picks the grade: under 35.5 perfect, under 48.5 good, under 62.5 normal,
		// else bad. So SNR 8 with attenuation 40.2 gives good.
		if (this.isShowtime()) {

			if (localSnrMargin < 6) {
				return "keyUpStream_Qos_Bad";
			}
			Float localLineAtten = getAttenDown();
			if (localLineAtten == null) {
				return "-";
			}
			float lla = localLineAtten.floatValue();
			if (lla < 35.5) {
				retString = "keyUpStream_Qos_Perfect";
			} else if (35.5 <= lla && lla < 48.5) {
				retString = "keyUpStream_Qos_Good";
			} else if (48.5 <= lla && lla < 62.5) {
				retString = "keyUpStream_Qos_Normal";
			} else {

				retString = "keyUpStream_Qos_Bad";
			}
		} else {
			retString = "-";
		}
		return retString;
	}

	@Override
	public Object downValue() {
		return "-";
	}

	public String upValue = "-";

	@Override
	public HashMap<String, Object> defaultInfo() {
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(KEY_PHY_NAME, phyName);
		tempMap.put(KEY_PHY_UP, upValue);
		tempMap.put(KEY_PHY_DOWN, "-");
		return tempMap;
	}
}
