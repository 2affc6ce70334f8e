/*
 * Grades line quality into a label key from SNR margin and attenuation, shown only in the up
 * column.
 */
package com.ralvivan;

import java.util.HashMap;

class QosGrade extends DslRowBase {

    public QosGrade() {
        name = "NameVl_YWZL";
        upSourceKey = "phy_up";
        downSourceKey = "phy_down";
        unit = "";
    } //end method

    // grades the upstream quality from SNR margin and line attenuation
    @Override
    public Object getUpValue() {
        String retString = "";

        // Grading reads the downstream SNR margin and, below, the downstream attenuation; a
        // missing SNR gives "-" before showtime is even checked.
        Float localSnrMargin = getSnrDown();
        if (null == localSnrMargin) {
            return "-";
        }
        Float localLineAtten;
        // Outside showtime no grade is given and the result is "-".
        if (isShowtime()) {
            // An SNR margin under 6 rates Bad whatever the attenuation.
            if (localSnrMargin < 6) {
                retString = "keyUpStream_Qos_Bad";
            } else {
                localLineAtten = getAttnDown();
                if (null == localLineAtten) {
                    return "-";
                }
                float lla = localLineAtten;
                // Attenuation bands are: below 35.5 Perfect, below 48.5 Good, below 62.5 Normal,
                // else Bad. For example, SNR 8 with attenuation 40.0 gives Good.
                if (lla < 35.5) {
                    retString = "keyUpStream_Qos_Perfect";
                } else if (lla < 48.5) {
                    retString = "keyUpStream_Qos_Good";
                } else if (lla < 62.5) {
                    retString = "keyUpStream_Qos_Normal";
                } else {
                    retString = "keyUpStream_Qos_Bad";
                } //end else
            }
        } else {
            retString = "-";
        } //end else
        return retString;

    }

    @Override
    public Object getDownValue() {
        return "-";
    }

    public String qosValue = "-";

    /**
     * The zero row puts qosValue in the up column and "-" in the down column.
     */
    @Override
    public HashMap<String, Object> buildZeroRow() {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put(nameKey, name);
        tempMap.put(upKey, qosValue);
        tempMap.put(downKey, "-");
        return tempMap;
    } //end method

} //end class
