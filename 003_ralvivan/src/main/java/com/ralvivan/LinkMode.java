/*
 * Link-mode row whose zero map reports the mode field upstream and an empty downstream value.
 */
package com.ralvivan;

import java.util.HashMap;

class LinkMode extends DslInfoBase
{
	String extraValue;
    /**
     * Public and mutable, and "-" until assigned; buildZeroMap reports whatever it holds at call
     * time.
     */
    public String mode = "-";

    public LinkMode()
    {
        this.displayName = "NAMEVL_LINKMODE";
        this.upSourceKey = "TPS-TC";
        this.downSourceKey = "phy_down";
        this.unitSuffix = "";
    }


	/**
	 * Unlike the base zero map, fills up with mode instead of "0" and leaves down empty.
	 */
	@Override
	public HashMap<String, Object> buildZeroMap()
	{

	    HashMap<String, Object> tempMap;
	    tempMap = new HashMap<String, Object>();
	    tempMap.put(this.nameKey, this.displayName);
	    tempMap.put(this.upKey, this.mode);
	    tempMap.put(this.downKey, "");
	    return tempMap;
	}

}
