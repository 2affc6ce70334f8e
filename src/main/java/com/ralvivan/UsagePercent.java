/*
 * Computes each direction's current rate as a percentage of its maximum rate, formatted with two
 * decimals, and falls back to "0" on any bad input.
 */
package com.ralvivan;

import java.util.Locale;

class UsagePercent extends DslRowBase {

    public UsagePercent() {
        name = "NameVl_Bi";
        upSourceKey = "phy_up";
        downSourceKey = "phy_down";
        unit = "%";
    } //end method

    @Override
    public Object getUpValue() {

        // Reads Upstream rate and Upstream Max rate. For example, "5000 Kbps" over "20000 Kbps"
        // gives 25.0 and the string "25.00".
        String CurrentSpeedOrg = "0 kbps";
        float fMaxSpeed = 0.0f;
        float Bi = 0.0f;
        String retString = "0";

        try {
            String INTRorFAST = (String) getValue("Channel");
            CurrentSpeedOrg = (String) getValue("Upstream rate");
            DslLog.logVerbose("TAG", "CurrentSpeedOrg = " + CurrentSpeedOrg);
            String MaxSpeedOrg = (String) getValue("Upstream Max rate");

            // Only the exact text Kbps is stripped; another spelling such as kbps stays in, makes
            // parsing throw, and so gives "0".
            String CurrentSpeed = CurrentSpeedOrg.replace("Kbps", "");
            CurrentSpeed = CurrentSpeed.trim();
            Float fCurrentSpeed = new Float(CurrentSpeed);
            DslLog.logVerbose("TAG", "CurrentSpeedOrg = " + fCurrentSpeed);
            String MaxSpeed = MaxSpeedOrg.replace("Kbps", "");
            CurrentSpeed = MaxSpeed.trim();
            fMaxSpeed = new Float(MaxSpeed);
            // A zero maximum makes the ratio NaN (0/0) or Infinity; both formatted strings contain
            // N or n, so the check below turns them into "0".
            Bi = fCurrentSpeed / fMaxSpeed;
            DslLog.logVerbose("TAG", "Bi = " + Bi);
            Bi = Bi * 100;
            retString = String.format(Locale.ENGLISH, "%.2f", Bi);
            if (retString.contains("N") || retString.contains("n")) {
                DslLog.logError("Bi", "CurrentSpeedOrg:" + CurrentSpeedOrg + "  MaxSpeedOrg:" + MaxSpeedOrg + "  Bi:" + retString);
                retString = "0";
            }
        } catch (Exception e) {
            retString = "0";

        }
        return retString;

    }

    /**
     * Mirrors getUpValue with the Downstream rate and Downstream Max rate keys, and uses the same
     * "0" fallbacks.
     */
    @Override
    public Object getDownValue() {
        String CurrentSpeedOrg = "0 kbps";
        float fMaxSpeed = 0.0f;
        float Bi = 0.0f;
        String retString = "0";

        try {
            String INTRorFAST = (String) getValue("Channel");
            CurrentSpeedOrg = (String) getValue("Downstream rate");
            String MaxSpeedOrg = (String) getValue("Downstream Max rate");

            String CurrentSpeed = CurrentSpeedOrg.replace("Kbps", "");
            CurrentSpeed = CurrentSpeed.trim();
            Float fCurrentSpeed = new Float(CurrentSpeed);

            String MaxSpeed = MaxSpeedOrg.replace("Kbps", "");
            MaxSpeed = MaxSpeed.trim();
            DslLog.logWarn("ssssssssss  MaxSpeed=", MaxSpeed);
            fMaxSpeed = new Float(MaxSpeed);

            DslLog.logVerbose("TAG", "fCurrentSpeed = " + fCurrentSpeed);
            // Uses the same ratio rule: 18000 over 24000 Kbps gives "75.00".
            Bi = fCurrentSpeed / fMaxSpeed;
            Bi = Bi * 100;
            retString = String.format(Locale.ENGLISH, "%.2f", Bi);
            DslLog.logVerbose("TAG", "Bi = " + Bi);

            if (retString.contains("N") || retString.contains("n")) {
                DslLog.logError("Bi", "CurrentSpeedOrg:" + CurrentSpeedOrg + "  MaxSpeedOrg:" + MaxSpeedOrg + "  Bi:" + retString);
                retString = "0";
            }
        } catch (Exception e) {
            retString = "0";

        }

        return retString;
    } //end method


} //end class
