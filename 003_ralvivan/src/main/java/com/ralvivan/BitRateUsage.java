/*
 * Reports the current line rate as a percentage of the maximum attainable rate in each direction.
 * It overrides the base getters, so buildPhyMap formats the ratio and appends the "%" suffix. Each
 * direction reads the current and maximum rate strings, removes the "Kbps" text, divides, scales
 * by 100 and formats to two decimals. Unparsable input, or a NaN or Infinity result, becomes "0".
 */
package com.ralvivan;

import java.util.Locale;

class BitRateUsage extends DslInfoBase
{
    public BitRateUsage()
    {
        this.displayName = "NameVl_Bi";
        this.upSourceKey = "phy_up";
        this.downSourceKey = "phy_down";
        this.unitSuffix = "%";
    }
    
   
    @Override
    public Object getUpValue()
    {
    	String CurrentSpeedOrg="0 kbps";
        String retString;
        try
        {
            String INTRorFAST = (String)getValue("Channel");
            CurrentSpeedOrg = (String)getValue("Upstream rate");
            
    	    XdslLog.logVerbose("TAG", "CurrentSpeedOrg = "+CurrentSpeedOrg);
    	    
            String MaxSpeedOrg = (String)getValue("Upstream Max rate");
            
            String CurrentSpeed = CurrentSpeedOrg.replace("Kbps", "");
            CurrentSpeed = CurrentSpeed.trim();
            // new Float throws NumberFormatException on any leftover non-numeric text, and the
            // catch below turns that into "0".
            Float fCurrentSpeed = new Float(CurrentSpeed);
            XdslLog.logVerbose("TAG", "CurrentSpeedOrg = "+fCurrentSpeed);
            String MaxSpeed = MaxSpeedOrg.replace("Kbps", "");
            CurrentSpeed = MaxSpeed.trim();
            Float fMaxSpeed = new Float(MaxSpeed);
            // Float division does not throw on a zero maximum: it gives Infinity, or NaN when the
            // current rate is also zero. For example, 8000/10000 gives 0.8.
            Float Bi = fCurrentSpeed/fMaxSpeed;
            XdslLog.logVerbose("TAG", "Bi = "+Bi);
            // Scaled to a percentage and formatted with the English locale so the decimal
            // separator is '.'; for example, 0.8 becomes 80 and then "80.00", which buildPhyMap
            // shows as "80.00%".
            Bi = Bi*100;
            retString = String.format(Locale.ENGLISH, "%.2f", Bi);
            // NaN and Infinity both format as words containing an n, so this check maps a zero
            // maximum rate to "0".
            if(retString.contains("N")||retString.contains("n"))
            {
            	XdslLog.logError("Bi", "CurrentSpeedOrg:" + CurrentSpeedOrg + "  MaxSpeedOrg:" + MaxSpeedOrg +"  Bi:" + retString );
            	retString = "0";
            }
            
            
        }
        catch(Exception e)
        {
            // Any parse, cast or lookup failure yields "0" instead of propagating to buildPhyMap.
            retString="0";
        }

        return retString;
        
    }
    
    /**
     * Same computation as getUpValue, using the downstream current and maximum rate keys.
     */
    @Override
    public Object getDownValue()
    {
        String  CurrentSpeedOrg="0 kbps";
        String retString;
        try
        {
            String INTRorFAST = (String)getValue("Channel");
            CurrentSpeedOrg = (String)getValue("Downstream rate");
            String MaxSpeedOrg = (String)getValue("Downstream Max rate");
            
            String CurrentSpeed = CurrentSpeedOrg.replace("Kbps", "");
            CurrentSpeed = CurrentSpeed.trim();
            Float fCurrentSpeed = new Float(CurrentSpeed);
            
            
            String MaxSpeed = MaxSpeedOrg.replace("Kbps", "");
            MaxSpeed = MaxSpeed.trim();
            
            XdslLog.logWarn("ssssssssss  MaxSpeed=", MaxSpeed);
            Float fMaxSpeed = new Float(MaxSpeed);
            XdslLog.logVerbose("TAG", "fCurrentSpeed = "+fCurrentSpeed);
            Float Bi = fCurrentSpeed/fMaxSpeed;
            Bi= Bi*100;
            retString = String.format(Locale.ENGLISH, "%.2f", Bi);
            XdslLog.logVerbose("TAG", "Bi = "+Bi);
            if(retString.contains("N")||retString.contains("n"))
            {
            	XdslLog.logError("Bi", "CurrentSpeedOrg:" + CurrentSpeedOrg+ "  MaxSpeedOrg:" + MaxSpeedOrg +"  Bi:" + retString );
            	retString = "0";
            }
            
        }
        catch(Exception e)
        {
            retString="0";
        }


        return retString;
        
    }
}
