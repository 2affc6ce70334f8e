/*
 * Rates line quality as a text key shown in the up column, using the downstream SNR margin and
 * attenuation from the base class while the line is in showtime; the down column is always "-".
 */
package com.ralvivan;

import java.util.HashMap;

class QosInfo extends DslInfoBase {

    public QosInfo() {
        displayName = "NameVl_YWZL";
        upSourceKey = "phy_up";
        downSourceKey = "phy_down";
        unitSuffix = "";
    }

    @Override
    public Object getUpValue() {

        String retString = "";
        Float snrMargin = getSnrDown();
        // A missing margin gives "-" before the showtime check is made.
        if (snrMargin == null) {
            return "-";
        }
        if (isShowtime()) {
            // A margin under 6.0 rates Bad whatever the attenuation. Otherwise attenuation picks
            // the grade: below 35.5 Perfect, below 48.5 Good, below 62.5 Normal, else Bad. For
            // example, margin 9.0 with attenuation 40.2 gives keyUpStream_Qos_Good.
            if (snrMargin < 6.0f) {
                retString = "keyUpStream_Qos_Bad";
            } else {
                Float lineAtten = getAttnDown();
                if (lineAtten == null) {
                    return "-";
                }
                float atten = lineAtten;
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
        } else {
            retString = "-";
        }
        return retString;
    }

    @Override
    public Object getDownValue() {

        return "-";
    }

    public String value = "-";

    @Override
    public HashMap<String, Object> buildZeroMap() {
        HashMap<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put(nameKey, displayName);
        tempMap.put(upKey, value);
        tempMap.put(downKey, "-");
        return tempMap;
    }
}
