/*
 * Reports raw LCD upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class LcdCounter extends DslRateInfoBase
{
    public LcdCounter()
    {
        this.displayName = "NameVl_LCD";
        this.upSourceKey = "LCD Up";
        this.downSourceKey = "LCD Down";
    }
    
}
